package camera.translator.app.ui.fragments

import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showNavigationInterstitial() {
    // CameraSettingsCallback calls this after the camera permission is granted.
    Supremo.showInter(
        requireActivity(),
        "Translator6_inter_translate_nav_1673676447627",
        callback = NavigateCallback(this)
    )
}
