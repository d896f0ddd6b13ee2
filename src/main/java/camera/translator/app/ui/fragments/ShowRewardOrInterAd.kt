package camera.translator.app.ui.fragments

import com.tordazo.supremo.supremo.base.Supremo

/**
 * The results for both ad keys arrive in one callback, RewardOrInterCallback.
 */
suspend fun showRewardOrInterAd(fragment: MenuFragment) {
    Supremo.showRewardOrInter(
        requireActivity = fragment.requireActivity(),
        rewardKey = "Translator6_reward_1673626138984",
        interKey = "Translator6_inter_1673626160181",
        callback = RewardOrInterCallback(fragment = fragment)
    )
}
