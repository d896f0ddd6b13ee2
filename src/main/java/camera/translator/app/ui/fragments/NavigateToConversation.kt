/*
 * Runs the menu-to-conversation navigation on the main thread after a 500 ms pause, passing the
 * caller's navigator extras, such as shared-element transitions, to navigate.
 */
package camera.translator.app.ui.fragments

import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import camera.translator.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun navigateToConversation(fragment: MenuFragment, extras: FragmentNavigator.Extras) {
    withContext(Dispatchers.Main) {
        // The delay can be cancelled, so if the caller's scope is cancelled during the pause, no
        // navigation happens.
        delay(500)

        // Navigate only while the menu screen is still the current destination
        if (fragment.findNavController().currentDestination?.id == R.id.menuFragment) {
            fragment.findNavController().navigate(R.id.action_menuFragment_to_conversationFragment, null, null, extras)
        }
    }
}
