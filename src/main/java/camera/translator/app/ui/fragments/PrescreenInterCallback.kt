/*
 * Turns the prescreen interstitial's result callback into a coroutine in the menu fragment's
 * lifecycle scope, which calls navigateAfterPrescreen with the stored extras.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import kotlinx.coroutines.launch

class PrescreenInterCallback(
    private val fragment: MenuFragment,
    private val extras: FragmentNavigator.Extras
) : (Boolean) -> Unit {

    override fun invoke(isWatched: Boolean) {
        fragment.lifecycleScope.launch {
            navigateAfterPrescreen(fragment, extras)
        }
    }
}
