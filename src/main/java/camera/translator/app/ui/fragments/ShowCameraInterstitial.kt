package camera.translator.app.ui.fragments

import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showCameraInterstitial() {
    // The camera flow continues from the callback passed here.
    Supremo.showInter(
        requireActivity(),
        "Translator6_inter_translate_nav_1673676447627",
        callback = CameraPermissionCallback(this)
    )
}
