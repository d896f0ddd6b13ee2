/*
 * Shows the back interstitial and, from the callback given to the ad call, moves on to the menu
 * screen. The callback launches a coroutine on the fragment's lifecycle scope, switches to the
 * main dispatcher, waits half a second and then navigates.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import camera.translator.app.KeyAd
import camera.translator.app.R
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun VoiceTranslatorFragment.showBackInterstitial() {
    Supremo.showInter(requireActivity(), KeyAd.INTER_BACK) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // The wait comes before the destination check, so a screen change made during it
                // skips the navigation.
                delay(500)
                // Only navigate if the user is still on this screen
                findNavController().currentDestination?.let {
                    if (it.id == R.id.voiceTranslatorFragment)
                        findNavController().navigate(R.id.action_voiceTranslatorFragment_to_menuFragment)
                }
            }
        }
    }
}
