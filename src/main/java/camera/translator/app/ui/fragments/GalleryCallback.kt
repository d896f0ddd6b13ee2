/*
 * Sets shared-axis transitions on the fragment, then starts gallery selection through
 * ImageRecognitionUtil using the fragment's cropImage.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.utils.ImageRecognitionUtil

class GalleryCallback(private val fragment: VoiceTranslatorFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        fragment.setSharedAxisTransitions(true)
        ImageRecognitionUtil.startGallery(
            fragment.cropImage
        )
    }
}
