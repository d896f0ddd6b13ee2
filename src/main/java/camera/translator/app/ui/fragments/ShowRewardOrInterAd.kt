/*
 * Asks Supremo for a reward-or-interstitial ad with separate keys, and RewardOrInterCallback then
 * picks the gallery or the premium screen.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.KeyAd
import com.tordazo.supremo.supremo.base.Supremo

suspend fun showRewardOrInterAd(fragment: MenuFragment) {
    Supremo.showRewardOrInter(
        requireActivity = fragment.requireActivity(),
        rewardKey = KeyAd.REWARD,
        interKey = KeyAd.INTER_IF_NOT_REWARD,
        callback = RewardOrInterCallback(fragment = fragment)
    )
}
