/*
 * Handles a permission request result for MenuFragment: when granted, it shows a
 * reward-or-interstitial ad and passes the ad callback's two values to RewardInterCallback; when
 * denied, it opens the device settings once the stored denial count reaches two.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import camera.translator.app.KeyAd
import camera.translator.app.utils.CheckCamera
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch

class PermissionResultHandler(
    private val fragment: MenuFragment
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted)
            fragment.lifecycleScope.launch {
                // Launched in the fragment's lifecycleScope, so this coroutine is cancelled when
                // the fragment's lifecycle is destroyed.
                Supremo.showRewardOrInter(
                        fragment.requireActivity(),
                        KeyAd.REWARD,
                        KeyAd.INTER_IF_NOT_REWARD
                    ) { first, second -> RewardInterCallback(fragment)(first, second) }
            }
        else
            // After repeated denials the permission can only be granted from the system settings
            if (fragment.preferences?.getCountOfPermissionDenied()!! >= 2) {
                CheckCamera.openDeviceSettingsScreen(fragment.requireActivity())
            }
    }


}
