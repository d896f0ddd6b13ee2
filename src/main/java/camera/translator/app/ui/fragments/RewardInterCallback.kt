/*
 * Passes both ad-result flags, unchanged, into a lifecycle-scoped coroutine so that the suspending
 * handleRewardOrInter can run from a plain callback.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RewardInterCallback(
    private val fragment: MenuFragment
) : (Boolean, Boolean) -> Unit {

    override fun invoke(isWatchedReward: Boolean, isWatchedInter: Boolean) {
        fragment.lifecycleScope.launch {
            handleRewardOrInter(fragment, isWatchedReward, isWatchedInter)
        }
    }
}
