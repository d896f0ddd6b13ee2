/*
 * Sets shared-axis transitions, focuses the input field, then asks InputMethodManager to show the
 * keyboard.
 */
package camera.translator.app.ui.fragments

import android.app.Activity
import android.view.inputmethod.InputMethodManager

class SoftInputCallback(private val fragment: VoiceTranslatorFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        fragment.setSharedAxisTransitions(true)
        // The field needs focus first, since the forced keyboard types into the focused view.
        fragment.binding.inputText.requestFocus()
        val imm = fragment.requireContext()
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
