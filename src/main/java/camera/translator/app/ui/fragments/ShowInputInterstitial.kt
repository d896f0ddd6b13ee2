package camera.translator.app.ui.fragments

import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showInputInterstitial() {
    // Same placement id as the camera, gallery and navigation interstitials; change together.
    Supremo.showInter(
        requireActivity(),
        "Translator6_inter_translate_nav_1673676447627",
        callback = SoftInputCallback(this)
    )
}
