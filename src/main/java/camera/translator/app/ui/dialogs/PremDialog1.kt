/*
 * Shows a full-screen paywall dialog that reports analytics events, starts a one-time purchase,
 * restores earlier purchases and shows the localized price of the "disable_ads" product. showPrem
 * raises a global open flag and shows the dialog once the host activity is resumed. onViewCreated
 * sends open events keyed on the global PayWallConstants source flags, wires the three buttons,
 * then calls initBilling, which creates the BillingHelper that the purchase and restore handlers
 * use. onDismiss closes the billing connection and drops the helper, so billingHelper is non-null
 * only between onViewCreated and dismissal.
 */
package camera.translator.app.ui.dialogs

import android.content.DialogInterface
import android.content.pm.ActivityInfo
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
import camera.translator.app.databinding.DialogPrem1Binding
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.billing.BillingListenerFactory
import camera.translator.app.utils.billing.BillingProducts
import camera.translator.app.utils.ext.restartApp
import com.brinotix.base.EventUtil
import com.brinotix.base.PayWallConstants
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

class PremDialog1 : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPrem1Binding
    /**
     * Null until initBilling runs and again after onDismiss, so every use goes through a safe call
     * and becomes a no-op outside that window.
     */
    private var billingHelper: BillingHelper? = null
    /**
     * Resolved lazily from Koin on first access; it is passed to the billing listener and used by
     * the restore handler.
     */
    internal val database by inject<AppDatabase>()

    companion object {
        fun showPrem(activity: AppCompatActivity) {
            // The flag is set at once, before the dialog is actually shown, and only the back
            // button clears it again.
            PayWallConstants.PAYWALL1_OPEN = true
            // The show call is deferred until the activity is resumed, so the fragment transaction
            // is not committed while the state may already be saved; any exception from show is
            // only printed.
            activity.lifecycleScope.launchWhenResumed {
                try {
                    PremDialog1().show(activity.supportFragmentManager, "PremDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent no-title theme has to be set here in onCreate, before the dialog is
        // built, for it to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(),R.color.mode_color)))
        // Locks the host activity to portrait, and the dialog never restores the previous
        // orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogPrem1Binding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each source flag that is still set adds its own open event, so several events fire if
        // more than one flag is true at once.
        PayWallEvents.sendEvent("paywall_general_open")
        if (PayWallConstants.PAYWALL_BURGER_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_BURGER_OPEN")
        }
        if (PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_MAIN_OPEN")
        }
        if (PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_VOICE_OPEN")
        }
        if (PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_HISTORY_OPEN")
        }
        if (PayWallConstants.PAYWALL_TALK_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_SWITCHER_TALK_OPEN")
        }
        if (PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_CAMERA_OPEN")
        }
        if (PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
            PayWallEvents.sendEvent("PAYWALL_GALLERY_OPEN")
        }
        if (PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
            PayWallEvents.sendEvent("PAYWALL_USING_APPS5_OPEN")
        }
        EventUtil.sendEvent(requireContext(), "prem_screen_open")
        // The buy handler repeats the same flag checks as the open events, this time with the
        // buy-button event names.
        binding.dialogSubmit.setOnClickListener {
            PayWallEvents.sendEvent("paywall_general_continue")
            PayWallEvents.sendEvent("paywall1_continue")
            if (PayWallConstants.PAYWALL_BURGER_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_BURGER_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_MAIN_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_VOICE_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_HISTORY_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_TALK_SCREEN_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_TALK_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_CAMERA_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
                PayWallEvents.sendEvent("PAYWALL_GALLERY_BUY_BUTTON")
            }
            if (PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                PayWallEvents.sendEvent("PAYWALL_USING_APPS5_BUY_BUTTON")
            }
            EventUtil.sendEvent(requireContext(), "prem_buy_now")
            Supremo.skipNextShowOpenAds(1)
            // Starts the purchase of the "disable_ads" product; the purchase result reaches the
            // listener built in initBilling, not this handler.
            billingHelper?.launchPurchaseFlow(requireActivity(), "disable_ads", "")
            // Disables the button for 2000 ms so that repeated taps in that window cannot start a
            // second purchase flow; the coroutine stops if the view lifecycle scope is cancelled
            // first.
            lifecycleScope.launch {
                binding.dialogSubmit.isEnabled =
                    false
                delay(2000L)
                binding.dialogSubmit.isEnabled =
                    true
            }
        }

        binding.dialogContactUs.setOnClickListener {
            PayWallEvents.sendEvent("paywall_general_restore")
            PayWallEvents.sendEvent("paywall1_restore")
            EventUtil.sendEvent(requireContext(), "prem_restore")

            // The callback reports a RestoreState; each branch posts its UI work through
            // lifecycleScope.
            billingHelper?.restorePurchases {
                // BillingNotConnected and Failed both show the same "no purchase" toast, and any
                // other state does nothing.
                if (it == RestoreState.BillingNotConnected || it == RestoreState.Failed) {
                    lifecycleScope.launch {
                        Toast.makeText(
                            requireContext(),
                            R.string.no_purchase,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (it == RestoreState.Success) {
                    lifecycleScope.launch {
                        val prem = database.premDao()
                        // On Success, it writes Prem(0, false) through the DAO and then restarts
                        // the app through the restartApp extension.
                        prem.updatePrem(Prem(0,false))
                        requireActivity().restartApp()
                    }
                }

            }
        }
        // Closing clears each source flag that is set and sends its matching close event, so the
        // next paywall opening starts with no stale source.
        binding.goBack.setOnClickListener {
            PayWallEvents.sendEvent("paywall_general_close")
            PayWallEvents.sendEvent("paywall1_back")
            if (PayWallConstants.PAYWALL1_OPEN){
                PayWallConstants.PAYWALL1_OPEN = false
            }
            if (PayWallConstants.PAYWALL_BURGER_OPEN) {
                PayWallConstants.PAYWALL_BURGER_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_BURGER_CLOSE")
            }
            if (PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN) {
                PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_MAIN_CLOSE")
            }
            if (PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN) {
                PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_VOICE_CLOSE")
            }
            if (PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN) {
                PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_HISTORY_CLOSE")
            }
            if (PayWallConstants.PAYWALL_TALK_SCREEN_OPEN) {
                PayWallConstants.PAYWALL_TALK_SCREEN_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_SWITCHER_TALK_CLOSE")
            }
            if (PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
                PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_CAMERA_CLOSE")
            }
            if (PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
                PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN = false
                PayWallEvents.sendEvent("PAYWALL_GALLERY_CLOSE")
            }
            if (PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH = false
                PayWallEvents.sendEvent("PAYWALL_USING_APPS5_CLOSE")
            }
            EventUtil.sendEvent(requireContext(), "prem_close")
            // dismiss() leads to onDismiss, where the billing connection is closed.
            dismiss()
        }
        initBilling()
    }

    /**
     * The listener comes from BillingListenerFactory for PremiumVariant1 and receives the activity
     * and the database, so purchase handling is defined there.
     */
    private fun initBilling() {
        billingHelper = BillingHelper(
            requireContext(),
            BillingProducts.INAPP,
            BillingProducts.SUBSCRIPTIONS,
            listener = BillingListenerFactory.getListener(
                activity = requireActivity(),
                database = database,
                premiumScreen = BillingListenerFactory.PremiumScreen.PremiumVariant1
            )
        )
        // Each emission of the products state becomes a price update, observed while this fragment
        // is at least started.
        billingHelper?.productsStateFlow?.asLiveData()?.observe(this) { productsInfo ->
            lifecycleScope.launch(Dispatchers.IO) {
                // The price is looked up among one-time payments by id; if no product has the id
                // "disable_ads", the placeholder "..." is inserted into R.string.for_2 instead.
                val price =
                    productsInfo.oneTimePayments.find { product -> product.id == "disable_ads" }
                        ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY)
                        ?: "..."
                // Work moves to IO, then waits for the resumed state before touching the binding,
                // so the text is set only while the fragment is resumed.
                lifecycle.withResumed {
                    binding.price.text = String.format(
                        requireContext().resources.getString(R.string.for_2), price
                    )
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The layout has to be set in onStart, after the window exists, to make the dialog fill
        // the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Billing is released first, so any later purchase or restore tap does nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        billingHelper?.endClientConnection()
        billingHelper = null
        lifecycleScope.launch{
            if (requireActivity() is MainActivity) {
                // super.onDismiss runs only from the callback passed to DialogSale.checkNeedShow,
                // and only when the host is a MainActivity.
                DialogSale.checkNeedShow(requireActivity() as MainActivity) {
                    super.onDismiss(dialog)
                }
            }
        }
        // This general close event is sent on every dismissal, in addition to the one the back
        // button already sent.
        PayWallEvents.sendEvent("paywall_general_close")
    }
}
