/*
 * Shows the translate-nav interstitial with SoftInputCallback, which focuses the input field and
 * forces the keyboard.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showInputInterstitial() {
    Supremo.showInter(
        requireActivity(),
        KeyAd.INTER_TRANSLATE_NAV,
        callback = SoftInputCallback(this)
    )
}
