/*
 * Starts the camera crop flow, using the fragment's cropImage as the target.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.utils.ImageRecognitionUtil

fun MenuFragment.startShortcutCrop() {
    ImageRecognitionUtil.startCameraCrop(cropImage)
}
