// Stand-in for the maker's store wrapper (not served): the products the store lists.
package com.brinotix.billing

class ProductsInfo(
    val subscriptions: List<Subscription>,
    val oneTimePayments: List<OneTimePayment>
)

class OneTimePayment(val id: String) {
    /** No price is known to the stand-in store. */
    fun getFormattedPrice(format: Subscription.PriceFormat): String? = null
}
