// Stand-in for the maker's store wrapper (not served): answers unpaid. Products carry their ids and
// no price, a purchase is cancelled and a restore fails, unless a test has marked the product owned
// with markOwnedForTest.
package com.brinotix.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

class BillingHelper(
    context: Context,
    inAppSkuDetailsIdList: List<String>,
    subsSkuDetailsIdList: List<String>,
    private val listener: BillingListener?
) {

    private val productIds = inAppSkuDetailsIdList + subsSkuDetailsIdList
    private val mainHandler = Handler(Looper.getMainLooper())

    val productsStateFlow: StateFlow<ProductsInfo> = MutableStateFlow(
        ProductsInfo(
            subscriptions = subsSkuDetailsIdList.map { Subscription(it, emptyList()) },
            oneTimePayments = inAppSkuDetailsIdList.map { OneTimePayment(it) }
        )
    )

    /** The start check: reports whether any of the given products is owned. */
    constructor(
        context: Context,
        inAppSkuDetailsIdList: List<String>,
        subsSkuDetailsIdList: List<String>,
        onPurchasedChecked: (Boolean) -> Unit
    ) : this(context, inAppSkuDetailsIdList, subsSkuDetailsIdList, null as BillingListener?) {
        val purchased = productIds.any { it in ownedProducts }
        mainHandler.post { onPurchasedChecked(purchased) }
    }

    fun launchPurchaseFlow(activity: Activity, productId: String, offerToken: String) {
        mainHandler.post {
            if (productId in ownedProducts) {
                listener?.onBillingEvent(BillingEvent.PURCHASE_COMPLETE, null, RESPONSE_OK)
            } else {
                listener?.onBillingEvent(BillingEvent.PURCHASE_CANCELLED, null, RESPONSE_USER_CANCELED)
            }
        }
    }

    fun restorePurchases(callback: (RestoreState) -> Unit) {
        val state = if (productIds.any { it in ownedProducts }) RestoreState.Success else RestoreState.Failed
        mainHandler.post { callback(state) }
    }

    fun endClientConnection() {
        // No store connection is ever opened.
    }

    companion object {
        private const val RESPONSE_OK = 0
        private const val RESPONSE_USER_CANCELED = 1

        private val ownedProducts: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** Test-only: the store approves purchases of this product and reports it as owned. */
        @VisibleForTesting
        fun markOwnedForTest(productId: String) {
            ownedProducts += productId
        }

        @VisibleForTesting
        fun clearOwnedForTest() {
            ownedProducts.clear()
        }
    }
}
