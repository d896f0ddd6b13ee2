/*
 * Shows an adaptive banner ad through Supremo inside the banner_ad FrameLayout of a MenuFragment
 * ad holder's view, keyed by KeyAd.ADAPTIVE_BANNER.
 */
package camera.translator.app.ui.fragments

import android.app.Activity
import android.widget.FrameLayout
import camera.translator.app.KeyAd
import camera.translator.app.R
import com.tordazo.supremo.supremo.base.Supremo

class BannerAdBind(
    private val fragment: MenuFragment,
    private val holder: MenuFragment.AdHolder
) {

    fun run() {
        // The fragment must be attached, because its context is cast to Activity.
        Supremo.showAdaptiveBanner(
            fragment.context as Activity,
            holder.holderView.findViewById<FrameLayout>(R.id.banner_ad),
            KeyAd.ADAPTIVE_BANNER
        )
    }
}
