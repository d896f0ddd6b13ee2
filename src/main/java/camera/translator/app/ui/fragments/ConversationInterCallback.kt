/*
 * Turns the interstitial's result callback into a coroutine in the menu fragment's lifecycle
 * scope, which then runs the delayed conversation navigation with the stored extras.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import kotlinx.coroutines.launch

class ConversationInterCallback(
    private val fragment: MenuFragment,
    private val extras: FragmentNavigator.Extras
) : (Boolean) -> Unit {

    override fun invoke(isWatched: Boolean) {
        // The lifecycle scope is cancelled when the fragment is destroyed, which also stops the
        // pending navigation.
        fragment.lifecycleScope.launch {
            navigateToConversation(fragment, extras)
        }
    }
}
