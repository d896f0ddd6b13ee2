/*
 * Sets shared-axis transitions, then follows the nav action to the object translation fragment.
 */
package camera.translator.app.ui.fragments

import androidx.navigation.fragment.findNavController

import camera.translator.app.R

class NavigateCallback(private val fragment: VoiceTranslatorFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Set before navigate so the transitions apply to this navigation.
        fragment.setSharedAxisTransitions(true)
        fragment.findNavController()
            .navigate(R.id.action_voiceTranslatorFragment_to_objectTranslationFragment)
    }
}
