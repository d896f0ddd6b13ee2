/*
 * Runs CheckCamera.check for the activity; the CameraCropCallback it gets starts cropping only on
 * a grant.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.utils.CheckCamera

class CameraPermissionCallback(private val fragment: VoiceTranslatorFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        CheckCamera.check(fragment.requireActivity(), CameraCropCallback(fragment))
    }
}
