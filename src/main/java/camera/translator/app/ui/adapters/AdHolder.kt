/*
 * Row holder for an ad slot in history lists. Binding passes the activity, the row's banner
 * container and a fixed placement string to Supremo's adaptive banner call.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import camera.translator.app.databinding.HistoryAdItemBinding
import com.tordazo.supremo.supremo.base.Supremo
import org.koin.core.component.KoinComponent

class AdHolder(val binding: HistoryAdItemBinding, val activity: Activity):
    BaseViewHolder(binding), KoinComponent {
    fun bind() {
        Supremo.showAdaptiveBanner(activity, binding.bannerAd, "Translator6_bannerinlinenatives_1716542089811")
    }
}
