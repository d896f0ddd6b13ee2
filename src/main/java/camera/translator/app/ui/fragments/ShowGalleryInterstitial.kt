/*
 * Shows the translate-nav interstitial, passing GalleryCallback so gallery picking follows through
 * that callback.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showGalleryInterstitial() {
    Supremo.showInter(
        requireActivity(),
        KeyAd.INTER_TRANSLATE_NAV,
        callback = GalleryCallback(this)
    )
}
