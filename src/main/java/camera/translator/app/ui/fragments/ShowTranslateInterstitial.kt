/*
 * Shows the translate interstitial, then translates the fragment's current text from the ad call's
 * callback.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showTranslateInterstitial() {
    Supremo.showInter(requireActivity(), KeyAd.INTER_TRANSLATE) {
        translate(text)
    }
}
