/*
 * Shows a special-offer purchase popup, or skips it when the preference check says the sale is not
 * ready, and in either case runs the caller's action. `onCreate` wires up the close and buy
 * buttons and then starts billing. The billing helper's product flow fills in the price text.
 * `dismiss` ends the billing connection before closing, and the dismiss listener then hands
 * control back to the caller through `action`.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import camera.translator.app.R
import camera.translator.app.databinding.DialogSaleBinding
import camera.translator.app.utils.Preferences
import camera.translator.app.utils.billing.BillingListenerFactory
import camera.translator.app.utils.billing.BillingProducts
import camera.translator.app.utils.singleClickListener
import com.brinotix.base.PayWallEvents
import com.brinotix.billing.BillingHelper
import com.brinotix.billing.Subscription
import com.brinotix.database.AppDatabase
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DialogSale(private val activity: Activity, val action: () -> Unit) :
    BaseDialog<DialogSaleBinding>(DialogSaleBinding::inflate, activity), KoinComponent {

    /**
     * Null until `initBilling` runs and again after `dismiss`, so a buy tap outside that window
     * does nothing.
     */
    private var billingHelper: BillingHelper? = null

    private val database: AppDatabase by inject()


    override fun onCreate() {

        binding.btnClose.setOnClickListener {
            PayWallEvents.sendEvent("paywall_popup_close")

            dismiss()
        }
        binding.dialogSaleBuy.singleClickListener {
            PayWallEvents.sendEvent("paywall_popup_buy_button")
            Supremo.skipNextShowOpenAds(1)
            billingHelper?.launchPurchaseFlow(activity, "special_offer", "")
        }

        // Covers the close button and any other way the dialog is dismissed, so the caller's
        // action follows every shown popup.
        setOnDismissListener {
            action.invoke()
        }

        initBilling()
    }

    private fun initBilling() {
        billingHelper = BillingHelper(
            context,
            BillingProducts.INAPP,
            BillingProducts.SUBSCRIPTIONS,
            listener = BillingListenerFactory.getListener(
                activity,
                database = database,
                premiumScreen = BillingListenerFactory.PremiumScreen.SpecialOffer
            )
        )
        // Uses the dialog as the lifecycle owner, so each new product list re-renders the price
        // text while the dialog is active.
        billingHelper?.productsStateFlow?.asLiveData()
            ?.observe(this) {
                // The product lookup runs on IO, and the text update switches back to Main because
                // views must only be touched there.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Show the price of the special offer, or a placeholder until it is known
                    val oneTimeProduct =
                        it.oneTimePayments.find { product -> product.id == "special_offer" }

                    // If no product with id "special_offer" is present yet, "..." fills the format
                    // slot instead of a price.
                    val price =
                        oneTimeProduct?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY)
                            ?: "..."
                    withContext(Dispatchers.Main) {
                        binding.payOnceText.text =
                            context.resources.getString(R.string.pay_once_and_get_premium_forever_for)
                                .format(price)
                    }
                }
            }
    }

    override fun dismiss() {

        // Releases the billing client and drops the reference before the base dismissal runs.
        billingHelper?.endClientConnection()
        billingHelper = null
        super.dismiss()
    }

    companion object {
        fun checkNeedShow(activity: Activity, action: () -> Unit) {
            // When the check fails, no open event is sent and the action runs at once without any
            // dialog.
            if (Preferences(activity).readyToShowSale()) {
                PayWallEvents.sendEvent("paywall_popup_open")
                DialogSale(activity, action).show()
            } else {
                action.invoke()
            }
        }
    }
}
