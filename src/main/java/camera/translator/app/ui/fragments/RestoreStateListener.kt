/*
 * Maps a billing restore result to an action on the menu fragment, run in the fragment's lifecycle
 * scope.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import com.brinotix.billing.RestoreState
import kotlinx.coroutines.launch

class RestoreStateListener(private val fragment: MenuFragment) : (RestoreState) -> Unit {
    override fun invoke(restoreState: RestoreState) {
        // A lost billing connection and a failed restore both show the no-purchase toast; any
        // other state apart from Success does nothing.
        if (restoreState == RestoreState.BillingNotConnected || restoreState == RestoreState.Failed) {
            fragment.lifecycleScope.launch { fragment.showNoPurchaseToast() }
        } else if (restoreState == RestoreState.Success) {
            fragment.lifecycleScope.launch { fragment.resetPremAndRestart() }
        }
    }
}
