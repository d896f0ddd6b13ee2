/*
 * Acts on the reward-or-interstitial result right away on the calling thread: it opens the gallery
 * with the fragment's cropImage if either ad was shown, and otherwise the premium screen.
 */
package camera.translator.app.ui.fragments

import camera.translator.app.utils.ImageRecognitionUtil

class RewardOrInterCallback(private val fragment: MenuFragment) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(isRewardAd: Boolean, isInterAd: Boolean) {
        if (isRewardAd || isInterAd) {
            ImageRecognitionUtil.startGallery(cropImage = fragment.cropImage)
        } else {
            fragment.options.startPremiumActivity(fragment.requireActivity())
        }
    }
}
