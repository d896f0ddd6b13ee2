// Stand-in for the maker's Supremo ad SDK (not served): shows no ad. Interstitials call back at
// once, a reward counts as earned, banners leave their container empty.
package com.tordazo.supremo.supremo.base

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordazo.supremo.supremo.model.InitState
import com.tordazo.supremo.supremo.units.banner.BannerAdUnit

object Supremo : BannerAdUnit {

    internal val initState = MutableLiveData<InitState>()
    val globalInitListener: LiveData<InitState> = initState

    @Volatile
    private var appId: String? = null

    @Volatile
    private var prem = false

    @Volatile
    private var openAdsToSkip = 0

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun setPrem(prem: Boolean) {
        this.prem = prem
    }

    fun skipNextShowOpenAds(count: Int) {
        openAdsToSkip = count
    }

    /** No ad is shown, so the callback gets false (not watched). */
    fun showInter(requireActivity: Activity, key: String, callback: (Boolean) -> Unit) {
        callback(false)
    }

    fun showInterWhenLoading(requireActivity: Activity, key: String, callback: (Boolean) -> Unit) {
        callback(false)
    }

    /** The stand-in reward ad counts as watched: (reward = true, inter = false). */
    fun showRewardOrInter(
        requireActivity: Activity,
        rewardKey: String,
        interKey: String,
        callback: (Boolean, Boolean) -> Unit
    ) {
        callback(true, false)
    }

    fun showBanner(activity: Activity, container: FrameLayout, key: String) {
    }

    override fun showAdaptiveBanner(activity: Activity, container: FrameLayout, key: String) {
    }

    @Suppress("DEPRECATION")
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
