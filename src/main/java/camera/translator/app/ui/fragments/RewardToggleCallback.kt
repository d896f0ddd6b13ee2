/*
 * Reacts to a toggle. When it is switched on, it tries a reward ad, or an interstitial instead, in
 * the fragment's lifecycle scope. Then it either starts camera cropping or opens the premium
 * screen.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import camera.translator.app.KeyAd
import camera.translator.app.utils.ImageRecognitionUtil
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch

class RewardToggleCallback(private val fragment: MenuFragment) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // Unchecking does nothing.
        if (checked) {
            // The launch uses lifecycleScope, so the coroutine is cancelled when the fragment's
            // lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                Supremo.showRewardOrInter(
                    fragment.requireActivity(),
                    KeyAd.REWARD,
                    KeyAd.INTER_IF_NOT_REWARD
                ) { reward, inter ->
                    // Either ad result unlocks the camera crop; otherwise offer premium
                    if (!reward && !inter) {
                        fragment.options.startPremiumActivity(fragment.requireActivity())
                    } else {
                        ImageRecognitionUtil.startCameraCrop(fragment.cropImage)
                    }
                }
            }
        }
    }
}
