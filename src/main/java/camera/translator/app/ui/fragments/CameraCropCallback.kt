/*
 * Starts the camera crop flow with the fragment's cropImage only when invoked with true; false
 * does nothing.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.utils.ImageRecognitionUtil

class CameraCropCallback(private val fragment: VoiceTranslatorFragment) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            ImageRecognitionUtil.startCameraCrop(
                fragment.cropImage
            )
        }
    }
}
