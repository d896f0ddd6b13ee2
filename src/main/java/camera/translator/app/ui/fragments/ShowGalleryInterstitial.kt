package camera.translator.app.ui.fragments

import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showGalleryInterstitial() {
    // The gallery opens from the callback once the interstitial step is done.
    Supremo.showInter(
        requireActivity(),
        "Translator6_inter_translate_nav_1673676447627",
        callback = GalleryCallback(this)
    )
}
