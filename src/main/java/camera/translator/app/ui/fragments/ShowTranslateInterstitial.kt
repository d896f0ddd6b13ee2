package camera.translator.app.ui.fragments

import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showTranslateInterstitial() {
    // Translation runs only from the callback handed to showInter.
    Supremo.showInter(requireActivity(), "Translator6_inter_transalte_1673676513457") {
        translate(text)
    }
}
