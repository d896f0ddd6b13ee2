/*
 * Navigates from the menu to the voice translator screen with no arguments or options, passing
 * only the given navigator extras.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.withResumed
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import camera.translator.app.R

class VoiceTranslatorNavigation(
    private val fragment: MenuFragment,
    private val extras: FragmentNavigator.Extras
) {

    suspend fun run() {
        // Waits until the fragment's lifecycle is resumed before it navigates.
        fragment.withResumed {
            fragment.findNavController().navigate(
                R.id.action_menuFragment_to_voiceTranslatorFragment,
                null,
                null,
                extras
            )
        }
    }
}
