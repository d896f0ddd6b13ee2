/*
 * Shows the translate-nav interstitial with CameraPermissionCallback, which continues into the
 * camera check and crop.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showCameraInterstitial() {
    Supremo.showInter(
        requireActivity(),
        KeyAd.INTER_TRANSLATE_NAV,
        callback = CameraPermissionCallback(this)
    )
}
