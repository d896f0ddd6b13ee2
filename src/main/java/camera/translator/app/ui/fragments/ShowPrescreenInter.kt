/*
 * Asks Supremo to show the prescreen interstitial for the menu fragment's activity, with
 * PrescreenInterCallback later driving the post-prescreen navigation.
 */
package camera.translator.app.ui.fragments

import androidx.navigation.fragment.FragmentNavigator
import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

suspend fun showPrescreenInter(fragment: MenuFragment, extras: FragmentNavigator.Extras) {
    // requireActivity throws IllegalStateException if the fragment is not attached when this runs.
    Supremo.showInter(
        requireActivity = fragment.requireActivity(),
        key = KeyAd.INTER_PRESCREEN,
        callback = PrescreenInterCallback(fragment, extras)
    )
}
