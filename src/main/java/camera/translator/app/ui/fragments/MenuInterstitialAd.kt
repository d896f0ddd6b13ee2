/*
 * Shows the menu interstitial ad; the event log and the drawer opening happen only in its
 * completion callback.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.brinotix.base.EventUtil
import com.tordazo.supremo.supremo.base.Supremo

fun MenuFragment.showMenuInterstitial() {
    Supremo.showInter(requireActivity(), KeyAd.INTER_MENU) {
        EventUtil.sendEvent(requireContext(), "burger_screen_open")
        binding.drawL.open()
    }
}
