/*
 * Shows the prescreen interstitial and, from its callback, launches a coroutine in the fragment's
 * lifecycle scope that navigates to the history screen with the given extras.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import camera.translator.app.KeyAd
import camera.translator.app.R
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch

fun MenuFragment.showInterPrescreen(extras : FragmentNavigator.Extras)
{
    Supremo.showInter(requireActivity(), KeyAd.INTER_PRESCREEN) {
        lifecycleScope.launch {
            navigateAfterPrescreen(this@showInterPrescreen, extras)
        }
    }
}

suspend fun navigateAfterPrescreen(fragment: MenuFragment, extras : FragmentNavigator.Extras)
{
    // withResumed suspends until the lifecycle is RESUMED, so navigation does not run while the
    // fragment is paused or stopped.
    fragment.lifecycle.withResumed{
        fragment.findNavController().navigate(R.id.action_menuFragment_to_historyFragment,null,null,extras )
    }
}
