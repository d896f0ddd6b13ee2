/*
 * Waits 500 ms on the main thread after a reward-or-interstitial ad flow, then opens object
 * translation if either flag is true, or the premium screen when both are false.
 */
package camera.translator.app.ui.fragments

import androidx.navigation.fragment.findNavController
import camera.translator.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun handleRewardOrInter(fragment: MenuFragment, isWatchedReward: Boolean, isWatchedInter: Boolean) {
    withContext(Dispatchers.Main) {
        delay(500)

        // Without any ad shown, offer premium; otherwise open object translation from the menu screen
        if (isWatchedReward || isWatchedInter) {
            // Skips navigation if the user has already left the menu, because this action id is
            // only defined from menuFragment.
            if (fragment.findNavController().currentDestination?.id == R.id.menuFragment) {
                fragment.findNavController().navigate(R.id.action_menuFragment_to_objectTranslationFragment)
            }
        } else {
            fragment.options.startPremiumActivity(fragment.requireActivity())
        }
    }
}
