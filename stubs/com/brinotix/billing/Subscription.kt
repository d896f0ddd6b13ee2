// Stand-in for the maker's store wrapper (not served): a subscription product. The stand-in store
// knows no plans or prices.
package com.brinotix.billing

import android.app.Activity

class Subscription(val id: String, val basePlans: List<BasePlan>?) {

    class BasePlan(val id: String, val baseOffer: Offer?, val availableOffer: Offer?)

    class Offer(val token: String) {
        /** No price is known to the stand-in store. */
        fun getFormattedPrice(activity: Activity, format: PriceFormat, perMonth: Boolean): String? = null
    }

    enum class PriceFormat {
        PRICE_CURRENCY
    }
}
