/*
 * Product IDs for one-time purchases and for subscriptions.
 */
package camera.translator.app.utils.billing

object BillingProducts {

    val INAPP = listOf(
        "disable_ads",
        "special_offer"
    )

    val SUBSCRIPTIONS = listOf(
        "premium"

    )

}
