// Stand-in for the maker's Supremo ad SDK (not served): the adaptive banner unit.
package com.tordazo.supremo.supremo.units.banner

import android.app.Activity
import android.widget.FrameLayout

interface BannerAdUnit {
    fun showAdaptiveBanner(activity: Activity, container: FrameLayout, key: String)
}
