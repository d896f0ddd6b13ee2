/*
 * Shows the translate-nav interstitial with NavigateCallback, which navigates to the object
 * translation fragment.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

fun VoiceTranslatorFragment.showNavigationInterstitial() {
    Supremo.showInter(
        requireActivity(),
        KeyAd.INTER_TRANSLATE_NAV,
        callback = NavigateCallback(this)
    )
}
