/*
 * Turns billing events from one paywall screen into a premium-state change and Firebase Analytics
 * events. A BillingListener from getListener receives each event. A completed purchase writes a
 * Prem row and restarts the app. When the event comes with a response code, two analytics passes
 * run: one keyed on the numeric code, one keyed on the event type and the global paywall flags in
 * PayWallConstants. All work is launched on one main-thread coroutine scope, and the approval pass
 * both reads and clears those shared flags.
 */
package camera.translator.app.utils.billing

import android.app.Activity
import camera.translator.app.utils.ext.restartApp
import com.brinotix.base.PayWallConstants
import com.brinotix.billing.BillingEvent
import com.brinotix.billing.BillingListener
import com.brinotix.database.AppDatabase
import com.brinotix.database.Prem
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the activity, database and screen that one listener needs, and the screen's name becomes
 * the prefix of response-code event names.
 */
class BillingListenerFactory(
    private val activity: Activity,
    private val database: AppDatabase,
    private val premiumScreen: PremiumScreen
) {

    companion object {
        private const val EVENT_TAG = "PAYWALL_EVENT"
        /**
         * Each call builds a new instance, so every listener has its own coroutine scope and stays
         * bound to the screen passed in, and callers get only the listener, never the factory.
         */
        fun getListener(
            activity: Activity,
            database: AppDatabase,
            premiumScreen: PremiumScreen
        ): BillingListener {
            return BillingListenerFactory(activity, database, premiumScreen).billingListener
        }
    }

    /**
     * Every coroutine below is dispatched to the main thread in the order launch is called on this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val firebaseAnalytics = Firebase.analytics

    /**
     * Purchase handling comes before analytics, so the premium update is launched first for any
     * response code, null included.
     */
    private val billingListener = object : BillingListener {
        override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?) {

            when (event) {
                BillingEvent.PURCHASE_COMPLETE -> onPurchaseComplete()
                else -> {}
            }

            // Analytics events are only sent when the billing client reported a response code
            responseCode?.let {
                // For example, a PURCHASE_CANCELLED event with code 1 launches the screen's
                // USER_CANCELED event, then the cancel events from the flag pass.
                sendResponseEvent(premiumScreen, it)
                sendPurchaseResultEvent(premiumScreen, event)
            }
        }
    }

    /**
     * Stores Prem(0, false) through the DAO and only then restarts the app from the activity; both
     * steps sit in one coroutine, so the restart waits for the update call to return.
     */
    private fun onPurchaseComplete() {
        scope.launch {
            database.premDao().updatePrem(Prem(0, false))
            activity.restartApp()
        }
    }

    private fun sendResponseEvent(premiumScreen: PremiumScreen, responseCode: Int) {
        scope.launch {
            // Codes outside -3..8 log nothing, and each known code logs one event whose name is
            // the screen name followed by a BillingEvents suffix.
            when (responseCode) {
                -3 -> sendEvent(premiumScreen.name + BillingEvents.SERVICE_TIMEOUT)
                -2 -> sendEvent(premiumScreen.name + BillingEvents.FEATURE_NOT_SUPPORTED)
                -1 -> sendEvent(premiumScreen.name + BillingEvents.SERVICE_DISCONNECTED)
                0 -> {
                    // Only the two paywall variants also log the shared general-OK event before
                    // the per-screen one, so PremiumVariant1 with code 0 gives paywall_general_ok,
                    // then paywall1 plus the OK suffix.
                    if (premiumScreen == PremiumScreen.PremiumVariant1 || premiumScreen == PremiumScreen.PremiumVariant2) {
                        sendEvent("paywall_general_ok")
                    }
                    sendEvent(premiumScreen.name + BillingEvents.OK)
                }
                1 -> sendEvent(premiumScreen.name + BillingEvents.USER_CANCELED)
                2 -> sendEvent(premiumScreen.name + BillingEvents.SERVICE_UNAVAILABLE)
                3 -> sendEvent(premiumScreen.name + BillingEvents.BILLING_UNAVAILABLE)
                4 -> sendEvent(premiumScreen.name + BillingEvents.ITEM_UNAVAILABLE)
                5 -> sendEvent(premiumScreen.name + BillingEvents.DEVELOPER_ERROR)
                6 -> sendEvent(premiumScreen.name + BillingEvents.ERROR)
                7 -> sendEvent(premiumScreen.name + BillingEvents.ITEM_ALREADY_OWNED)
                8 -> sendEvent(premiumScreen.name + BillingEvents.ITEM_NOT_OWNED)
                else -> {}
            }
        }
    }

    @Deprecated("Legacy code from a previous version")
    private fun sendPurchaseResultEvent(premiumScreen: PremiumScreen, event: BillingEvent) {
        scope.launch {
            // The flag checks are independent, so if several PayWallConstants flags are true, one
            // event is logged for each of them.
            when (event) {
                BillingEvent.PURCHASE_COMPLETE -> {
                    // An approved purchase clears each flag it reports, so that flag cannot log
                    // another approval on a later purchase unless something sets it again.
                    if (PayWallConstants.PAYWALL_BURGER_OPEN) {
                        PayWallConstants.PAYWALL_BURGER_OPEN = false
                        sendEvent("PAYWALL_BURGER_BUY_APPROVED")
                    }

                    if (PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN) {
                        PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN = false
                        sendEvent("PAYWALL_SWITCHER_MAIN_BUY_APPROVED")
                    }
                    if (PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN) {
                        PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN = false
                        sendEvent("PAYWALL_SWITCHER_VOICE_BUY_APPROVED")
                    }
                    if (PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN) {
                        PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN = false
                        sendEvent("PAYWALL_SWITCHER_HISTORY_BUY_APPROVED")
                    }
                    if (PayWallConstants.PAYWALL_TALK_SCREEN_OPEN) {
                        PayWallConstants.PAYWALL_TALK_SCREEN_OPEN = false
                        sendEvent("PAYWALL_SWITCHER_TALK_BUY_APPROVED")
                    }
                    if (PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
                        PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN = false
                        sendEvent("PAYWALL_CAMERA_BUY_APPROVED")
                    }
                    if (PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
                        PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN = false
                        sendEvent("PAYWALL_GALLERY_BUY_APPROVED")
                    }
                    if (PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                        PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH = false
                        sendEvent("PAYWALL_USING_APPS5_BUY_APPROVED")
                    }
                    // Onboarding logs the yearly event and leaves the coroutine, SpecialOffer logs
                    // its popup event, and the two variant screens log nothing more in this
                    // branch.
                    if (premiumScreen == PremiumScreen.Onboarding) {
                        sendEvent("yearly_premium_purchased")
                        return@launch
                    }
                    if (premiumScreen == PremiumScreen.SpecialOffer) {
                        sendEvent("paywall_popup_buy_approved")
                    }
                }

                // Nothing is cleared here, so a cancel followed by a purchase from the same
                // paywall still reports the approval under that flag.
                BillingEvent.PURCHASE_CANCELLED -> {
                    if (PayWallConstants.PAYWALL_BURGER_OPEN) {
                        sendEvent("PAYWALL_BURGER_BUY_CLOSE")
                    }

                    if (PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_MAIN_BUY_CLOSE")
                    }
                    if (PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_VOICE_BUY_CLOSE")
                    }
                    if (PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_HISTORY_BUY_CLOSE")
                    }
                    if (PayWallConstants.PAYWALL_TALK_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_TALK_BUY_CLOSE")
                    }
                    if (PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
                        sendEvent("PAYWALL_CAMERA_BUY_CLOSE")
                    }
                    if (PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
                        sendEvent("PAYWALL_GALLERY_BUY_CLOSE")
                    }
                    if (PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                        sendEvent("PAYWALL_USING_APPS5_BUY_CLOSE")
                    }
                    // PremiumVariant1 logs both the popup close and the general cancel events,
                    // PremiumVariant2 logs only the general cancel, and Onboarding and
                    // SpecialOffer add nothing.
                    if (premiumScreen == PremiumScreen.PremiumVariant1) {
                        sendEvent("paywall_popup_buy_close")
                        sendEvent("paywall_general_user_canceled")
                        return@launch
                    }
                    if (premiumScreen == PremiumScreen.PremiumVariant2) {
                        sendEvent("paywall_general_user_canceled")
                        return@launch
                    }
                }

                // Errors log one event per set flag and nothing screen-specific, and any other
                // event type falls through to the empty branch.
                BillingEvent.ERROR -> {
                    if (PayWallConstants.PAYWALL_BURGER_OPEN) {
                        sendEvent("PAYWALL_BURGER_BUY_ERRORS")
                    }

                    if (PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_MAIN_BUY_ERRORS")
                    }
                    if (PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_VOICE_BUY_ERRORS")
                    }
                    if (PayWallConstants.PAYWALL_HISTORY_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_HISTORY_BUY_ERRORS")
                    }
                    if (PayWallConstants.PAYWALL_TALK_SCREEN_OPEN) {
                        sendEvent("PAYWALL_SWITCHER_TALK_BUY_ERRORS")
                    }
                    if (PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
                        sendEvent("PAYWALL_CAMERA_BUY_ERRORS")
                    }
                    if (PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
                        sendEvent("PAYWALL_GALLERY_BUY_ERRORS")
                    }
                    if (PayWallConstants.PAYWALL_EVERY5_COUNT_APP_LAUNCH) {
                        sendEvent("PAYWALL_USING_APPS5_BUY_ERRORS")
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Logs the name as a Firebase Analytics event with no parameters, and every analytics path in
     * this class ends here.
     */
    fun sendEvent(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }

    /**
     * Each object's name is the prefix for response-code events, and the branches above compare
     * the objects themselves, not their names.
     */
    sealed class PremiumScreen(val name: String) {
        object Onboarding : PremiumScreen("onboard_prem")
        object PremiumVariant1 : PremiumScreen("paywall1")
        object PremiumVariant2 : PremiumScreen("paywall2")
        object SpecialOffer : PremiumScreen("special_offer")
    }
}
