package camera.translator.app.ui.fragments

import com.brinotix.base.EventUtil
import com.tordazo.supremo.supremo.base.Supremo

fun MenuFragment.showMenuInterstitial() {
    // The event and drawer opening run only in the showInter callback.
    Supremo.showInter(requireActivity(), "Translator6_inter_menu_1673676345534") {
        EventUtil.sendEvent(requireContext(), "burger_screen_open")
        binding.drawL.open()
    }
}
