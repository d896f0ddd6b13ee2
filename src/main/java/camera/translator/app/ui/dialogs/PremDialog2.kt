/*
 * Shows a full-screen premium paywall dialog that sells the one-time product "disable_ads",
 * restores earlier purchases and sends analytics events for each user action. The companion
 * showPrem sets the global PAYWALL2_OPEN flag and shows the dialog once the host activity is
 * resumed. onViewCreated sends the open events, wires the continue, restore and close buttons, and
 * only then calls initBilling. initBilling creates the BillingHelper and keeps the price label in
 * step with its product flow, and onDismiss ends that connection. The PayWallConstants screen
 * flags are shared global state: the open and continue handlers read them, and the close handler
 * clears them.
 */
package camera.translator.app.ui.dialogs

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import camera.translator.app.R
import camera.translator.app.databinding.DialogPrem2Binding
import camera.translator.app.utils.billing.BillingListenerFactory
import camera.translator.app.utils.billing.BillingProducts
import camera.translator.app.utils.ext.restartApp
import com.brinotix.base.EventUtil
import com.brinotix.base.PayWallConstants
import com.brinotix.base.PayWallConstants.PAYWALL2_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_BURGER_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH
import com.brinotix.base.PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_TALK_SCREEN_OPEN
import com.brinotix.base.PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN
import com.brinotix.base.PayWallEvents
import com.brinotix.billing.BillingHelper
import com.brinotix.billing.RestoreState
import com.brinotix.billing.Subscription
import com.brinotix.database.AppDatabase
import com.brinotix.database.Prem
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PremDialog2 : DialogFragment() {
    lateinit var binding: DialogPrem2Binding
    /**
     * Set only by initBilling, which runs at the end of onViewCreated, and set back to null in
     * onDismiss; while it is null, the ?. calls in the click handlers do nothing.
     */
    private var billingHelper: BillingHelper? = null
    /**
     * Resolved lazily through Koin on first use; it is used by the billing listener and by the
     * restore success path.
     */
    internal val database by inject<AppDatabase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mode_color
                )
            )
        )
        // This changes the orientation of the host activity, not only of the dialog.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog?.requestWindowFeature(STYLE_NO_TITLE) // Dialog без заголовка

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DialogPrem2Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * The flag is set before the deferred show, so it is already true while the coroutine
         * waits for the activity to reach the resumed state; any exception from show is printed
         * and otherwise ignored.
         */
        fun showPrem(activity: AppCompatActivity) {
            PayWallConstants.PAYWALL2_OPEN = true
            activity.lifecycleScope.launchWhenResumed {
                try {
                    PremDialog2().show(activity.supportFragmentManager, "PremDialog2")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One general event is sent every time; after that, each screen flag that is true adds its
        // own event, so two flags set at once send two extra events.
        PayWallEvents.sendEvent("paywall_general_open")
        if (PAYWALL_BURGER_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_BURGER_OPEN")
        }
        if (PAYWALL_MAIN_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_MAIN_OPEN")
        }
        if (PAYWALL_VOICE_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_VOICE_OPEN")
        }
        if (PAYWALL_HISTORY_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_HISTORY_OPEN")
        }
        if (PAYWALL_TALK_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_TALK_OPEN")
        }
        if (PAYWALL_CAMERA_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_CAMERA_OPEN")
        }
        if (PAYWALL_GALLERY_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_GALLERY_OPEN")
        }
        if (PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
            PayWallEvents.sendEvent("PAYWALL_USING_APPS5_OPEN")
        }
        EventUtil.sendEvent(requireContext(), "prem_screen_open")

        with(binding) {
            // OR keeps the existing paint flags and only adds the underline.
            textRestore.paintFlags = textRestore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Mirrors the open events with BUY_BUTTON names for whichever flags are still set, and
            // then starts the purchase.
            btnContinue.setOnClickListener {
                PayWallEvents.sendEvent("paywall2_continue")
                PayWallEvents.sendEvent("paywall_general_continue")
                if (PAYWALL_BURGER_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_BURGER_BUY_BUTTON")
                }
                if (PAYWALL_MAIN_SCREEN_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_MAIN_BUY_BUTTON")
                }
                if (PAYWALL_VOICE_SCREEN_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_VOICE_BUY_BUTTON")
                }
                if (PAYWALL_HISTORY_SCREEN_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_HISTORY_BUY_BUTTON")
                }
                if (PAYWALL_TALK_SCREEN_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_TALK_BUY_BUTTON")
                }
                if (PAYWALL_CAMERA_SCREEN_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_CAMERA_BUY_BUTTON")
                }
                if (PAYWALL_GALLERY_SCREEN_OPEN) {
                    PayWallEvents.sendEvent("PAYWALL_GALLERY_BUY_BUTTON")
                }
                if (PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                    PayWallEvents.sendEvent("PAYWALL_USING_APPS5_BUY_BUTTON")
                }
                EventUtil.sendEvent(requireContext(), "prem_buy_now")
                Supremo.skipNextShowOpenAds(1)
                // Uses the same product id that initBilling looks up for the price label.
                billingHelper?.launchPurchaseFlow(
                    requireActivity(), "disable_ads", ""
                )
                // Disables the button for 2000 ms so that quick repeated taps do not launch the
                // purchase flow again; the coroutine runs on the fragment's lifecycleScope.
                lifecycleScope.launch {
                    btnContinue.isEnabled = false
                    delay(2000)
                    btnContinue.isEnabled = true
                }
            }
            textRestore.setOnClickListener {
                PayWallEvents.sendEvent("paywall_general_restore")
                PayWallEvents.sendEvent("paywall2_restore")
                // Each outcome is handled inside lifecycleScope.launch, so the toast and the
                // database write start from the fragment's main-thread scope whatever thread
                // delivers the callback.
                billingHelper?.restorePurchases {
                    when (it) {
                        // A failed connection and a failed restore give the same message; any
                        // other state is ignored.
                        RestoreState.BillingNotConnected, RestoreState.Failed -> {
                            lifecycleScope.launch {
                                Toast.makeText(
                                    requireContext(), R.string.no_purchase, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        RestoreState.Success -> {
                            lifecycleScope.launch {
                                // The Prem row is written before restartApp is called in the same
                                // coroutine, so the restart follows the update.
                                database.premDao().updatePrem(Prem(prIdNeeded = false))
                                requireActivity().restartApp()
                            }
                        }

                        else -> {}
                    }
                }
            }
            // Each screen flag that is set is cleared, so the next paywall opening does not report
            // a stale source screen.
            btnClose.setOnClickListener {
                PayWallEvents.sendEvent("paywall_general_close")
                PayWallEvents.sendEvent("paywall2_back")
                // Testing before clearing has the same effect as clearing it unconditionally.
                if (PAYWALL2_OPEN) {
                    PAYWALL2_OPEN = false
                }
                if (PAYWALL_BURGER_OPEN) {
                    PAYWALL_BURGER_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_BURGER_CLOSE")
                }
                if (PAYWALL_MAIN_SCREEN_OPEN) {
                    PAYWALL_MAIN_SCREEN_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_MAIN_CLOSE")
                }
                if (PAYWALL_VOICE_SCREEN_OPEN) {
                    PAYWALL_VOICE_SCREEN_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_VOICE_CLOSE")
                }
                if (PAYWALL_HISTORY_SCREEN_OPEN) {
                    PAYWALL_HISTORY_SCREEN_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_HISTORY_CLOSE")
                }
                if (PAYWALL_TALK_SCREEN_OPEN) {
                    PAYWALL_TALK_SCREEN_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_SWITCHER_TALK_CLOSE")
                }
                if (PAYWALL_CAMERA_SCREEN_OPEN) {
                    PAYWALL_CAMERA_SCREEN_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_CAMERA_CLOSE")
                }
                if (PAYWALL_GALLERY_SCREEN_OPEN) {
                    PAYWALL_GALLERY_SCREEN_OPEN = false
                    PayWallEvents.sendEvent("PAYWALL_GALLERY_CLOSE")
                }
                if (PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                    PAYWALL_EVERY5_COUNT_APP_LAUNCH = false
                    PayWallEvents.sendEvent("PAYWALL_USING_APPS5_CLOSE")
                }
                EventUtil.sendEvent(requireContext(), "prem_close")
                // dismiss leads to onDismiss, which closes the billing connection.
                dismiss()
            }
        }

        // Called after the listeners are set up; any tap before this line finds billingHelper
        // null.
        initBilling()
    }

    private fun initBilling() {
        // The listener comes from the factory, built for PremiumVariant2 with the host activity
        // and the database.
        billingHelper = BillingHelper(
            context = requireContext(),
            inAppSkuDetailsIdList = BillingProducts.INAPP,
            subsSkuDetailsIdList = BillingProducts.SUBSCRIPTIONS,
            listener = BillingListenerFactory.getListener(
                requireActivity(), database, BillingListenerFactory.PremiumScreen.PremiumVariant2
            )
        )
        // The observer is bound to the fragment itself as lifecycle owner, and it fires again on
        // every new product state.
        billingHelper?.productsStateFlow?.asLiveData()
            ?.observe(this) { product ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // Falls back to "..." while no one-time product with id "disable_ads" is
                    // present; for example, an empty list shows R.string.for_2 formatted with
                    // "...".
                    val price: String =
                        product.oneTimePayments.find { it.id == "disable_ads" }
                            ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."
                    // withResumed suspends until the lifecycle is resumed and runs the block on
                    // the main thread, so the label is never written from the IO dispatcher.
                    lifecycle.withResumed {
                        // R.string.for_2 must contain one format slot for the price string.
                        binding.price.text =
                            String.format(requireContext().resources.getString(R.string.for_2), price)
                    }
                }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The helper is nulled so that a late click cannot reach a closed client.
        billingHelper?.endClientConnection()
        billingHelper = null
        super.onDismiss(dialog)
        // Closing with btnClose therefore sends paywall_general_close twice: once in the click
        // listener and once here.
        PayWallEvents.sendEvent("paywall_general_close")
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, and setting MATCH_PARENT here makes the dialog fill the
        // screen instead of using the theme's default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
