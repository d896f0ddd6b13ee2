/*
 * Starts the rate-us flow from the menu through the fragment's options object.
 */
package camera.translator.app.ui.fragments

import androidx.appcompat.app.AppCompatActivity

suspend fun MenuFragment.rateUsFromMenu() {
    options.rateUs(requireActivity() as AppCompatActivity)
}
