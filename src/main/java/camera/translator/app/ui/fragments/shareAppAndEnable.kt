/*
 * Shares the app from the menu drawer: it closes the drawer, calls shareApp, and keeps item4
 * disabled during that call plus two more seconds.
 */
package camera.translator.app.ui.fragments

import android.view.View
import androidx.core.view.GravityCompat
import camera.translator.app.R
import kotlinx.coroutines.delay

suspend fun MenuFragment.shareAppAndEnable(
    view: View
) {
    view.findViewById<View>(R.id.item4).isEnabled = false
    binding.drawL.closeDrawer(GravityCompat.START)
    options.shareApp(requireActivity())
    delay(2000)
    view.findViewById<View>(R.id.item4).isEnabled = true
}
