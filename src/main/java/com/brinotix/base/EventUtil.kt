/*
 * Sends named analytics events to Firebase Analytics off the calling thread. Callers pass either
 * one of the string constants declared here or an ActionTranslate value. The ActionTranslate
 * overload maps that value to a translation constant and then delegates to the string overload.
 * The string overload launches a coroutine on the shared IO scope, logs the name, attaches the
 * current local time as a "time" parameter and hands the event to Firebase. Each call launches its
 * own coroutine, so events fired in quick succession are not guaranteed to reach logEvent in call
 * order.
 */
package com.brinotix.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object EventUtil {
    private const val TAG = "FIREBASE_EVENT"
    /**
     * Process-wide scope on the IO dispatcher that is never cancelled in this object, so each send
     * runs independently of any screen's lifecycle and the caller returns at once without waiting
     * for Firebase.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Event name constants are passed as the eventName argument of sendEvent and reach Firebase
     * unchanged, so changing a value makes the event log under a different name from then on.
     */
    const val MAIN_SCREEN_OPEN = "main_screen_open"


    const val OBJECT_SCREEN_OPEN = "object_screen_open"


    /**
     * Premium, yearly-offer and three-step onboarding events; each onboarding step has its own
     * opened, continue and closed name.
     */
    const val PREM_SCREEN_OPEN = "prem_screen_open"
    const val YEARLY_PREMIUM_OPENED = "yearly_premium_opened"
    const val YEARLY_PREMIUM_CONTINUE = "yearly_premium_continue"
    const val YEARLY_PREMIUM_CLOSED = "yearly_premium_closed"
    const val YEARLY_PREMIUM_RESTORE = "yearly_premium_restore"
    const val ONBOARDING1_OPENED = "onboarding1_opened"
    const val ONBOARDING2_OPENED = "onboarding2_opened"
    const val ONBOARDING3_OPENED = "onboarding3_opened"
    const val ONBOARDING1_CONTINUE = "onboarding1_continue"
    const val ONBOARDING1_CLOSED = "onboarding1_closed"
    const val ONBOARDING2_CONTINUE = "onboarding2_continue"
    const val ONBOARDING2_CLOSED = "onboarding2_closed"
    const val ONBOARDING3_CONTINUE = "onboarding3_continue"
    const val ONBOARDING3_CLOSED = "onboarding3_closed"
    const val PREM_RESTORE = "prem_restore"
    const val PREM_BUY_NOW = "prem_buy_now"
    const val PREM_CLOSE = "prem_close"
    const val PREM_BACK = "prem_back"


    /**
     * Rate-us events with one name per star, first to fifth, so the chosen rating is carried in
     * the event name itself rather than in a parameter.
     */
    const val RATEUS_SCREEN_OPEN = "rateus_screen_open"
    const val RATEUS_FIRST_STAR = "rateus_first_star"
    const val RATEUS_SECOND_STAR = "rateus_second_star"
    const val RATEUS_THIRD_STAR = "rateus_third_star"
    const val RATEUS_FOURTH_STAR = "rateus_fourth_star"
    const val RATEUS_FIFTH_STAR = "rateus_fifth_star"
    const val RATEUS_SUBMIT = "rateus_submit"
    const val RATEUS_IT_COULD_BEBETTER = "rateus_it_could_bebetter"
    const val RATEUS_CLOSE = "rateus_close"
    const val RATEUS_BACK = "rateus_back"

    /**
     * Main-screen, side-menu, conversation, history, object and translation screen actions follow
     * a screen-prefix plus action naming pattern.
     */
    const val LANG_PREM = "lang_prem"
    const val MAIN_GALLERY_TRANSL = "main_gallery_transl"
    const val MAIN_CAMERA_TRANSL = "main_camera_transl"
    const val MAIN_VOICE_TRANSL = "main_voice_transl"
    const val MAIN_OBJECT_TRANSL = "main_object_transl"
    const val BURGER_PRIVACY_POLICY = "burger_privacy_policy"
    const val BURGER_MORE_APPS = "burger_more_apps"
    const val BURGER_CONTACT_US = "burger_contact_us"
    const val BURGER_SHARE_APP = "burger_share_app"
    const val BURGER_RATE_US = "burger_rate_us"
    const val BURGER_BUY_PREM = "burger_buy_prem"
    const val BURGER_CHANGE_LANG = "burger_change_lang"
    const val BURGER_DARK_MODE = "burger_dark_mode"
    const val BURGER_RESTORE_PURCHASE = "burger_restore_purchase"
    const val MAIN_PREMIUM = "main_premium"
    const val MAIN_CONVERSATION = "main_conversation"
    const val MAIN_BURGER_MENU = "main_burger_menu"
    const val MAIN_HISTORY_TRANSL = "main_history_transl"
    const val DOCUMENT_SCREEN_OPEN = "document_screen_open"
    const val BURGER_SCREEN_OPEN = "burger_screen_open"
    const val CONVERS_SCREEN_OPEN = "convers_screen_open"
    const val CONVERS_LISTEN = "convers_listen"
    const val CONVERS_REVERB = "convers_reverb"
    const val CONVERS_DELETE = "convers_delete"
    const val CONVERS_AUTO_SPEAK = "convers_auto_speak"
    const val CONVERS_VOICE_FIRST_LANG = "convers_voice_first_lang"
    const val CONVERS_VOICE_SECOND_LANG = "convers_voice_second_lang"
    const val CONVERS_PREM = "convers_prem"
    const val CONVERS_BACK = "convers_back"
    const val CONVERS_BACK_ICON = "convers_back_icon"
    const val HISTORY_SCREEN_OPEN = "history_screen_open"
    const val HISTORY_LISTEN = "history_listen"
    const val HISTORY_COPY = "history_copy"
    const val HISTORY_DELETE = "history_delete"
    const val HISTORY_PREM = "history_prem"
    const val HISTORY_SHARE = "history_share"
    const val HISTORY_BACK = "history_back"
    const val HISTORY_BACK_ICON = "history_back_icon"
    const val HISTORY_SEARCH = "history_search"
    const val OBJECT_SHARE = "object_share"
    const val OBJECT_COPY = "object_copy"
    const val OBJECT_LISTEN = "object_listen"
    const val OBJECT_BACK = "object_back"
    const val OBJECT_BACK_ICON = "object_back_icon"
    const val OBJECT_PREMI = "object_premi"
    const val OBJECT_FRIST_LANG = "object_frist_lang"
    const val OBJECT_SECOND_LANG = "object_second_lang"
    const val OBJECT_REVERB = "object_reverb"
    const val TRANSLATION_SCREEN_OPEN = "translation_screen_open"
    /**
     * TRANSLATION_QR through TRANSLATION_VOICE are among the names the ActionTranslate overload
     * below chooses from.
     */
    const val TRANSLATION_QR = "translation_qr"
    const val TRANSLATION_PICTURE = "translation_picture"
    const val TRANSLATION_GALLERY = "translation_gallery"
    const val TRANSLATION_CAMERA = "translation_camera"
    const val TRANSLATION_VOICE = "translation_voice"
    const val TRANSLATION_COPY1 = "translation_copy1"
    const val TRANSLATION_DELETE1 = "translation_delete1"
    const val TRANSLATION_LISTEN_TRANSLATE = "translation_listen_translate"
    const val TRANSLATION_FIRST_LANGUAGE = "translation_first_language"
    const val TRANSLATION_SECOND_LANGUAGE = "translation_second_language"
    const val TRANSLATION_REVERB = "translation_reverb"
    const val TRANSLATION_COPY = "translation_copy"
    const val TRANSLATION_DELETE = "translation_delete"
    const val TRANSLATION_AUTO_SPEAK = "translation_auto_speak"
    const val TRANSLATION_HISTORY = "translation_history"
    const val TRANSLATION_SHARE = "translation_share"
    const val TRANSLATION_PREM = "translation_prem"
    const val TRANSLATION_DOCUMENT = "translation_document"
    const val TRANSLATION_FIELD = "translation_field"
    const val TRANSLATION_BACK_ICON = "translation_back_icon"
    const val TRANSLATION_BACK = "translation_back"

    /**
     * Language-picker screen events.
     */
    const val LANG_SCREEN_OPEN = "lang_screen_open"
    const val LANG_BACK_ICON = "lang_back_icon"
    const val LANG_SEARCH = "lang_search"
    const val LANG_BACK = "lang_back"
    const val LANG_LAST = "lang_last"
    const val LANG_ALL = "lang_all"

    //errors
    const val ONBOARD_PREM_ERROR_OVERLAYTIMEOUT = "Onboard_prem_error_overlayTimeout"
    /**
     * Error names keep the mixed case shown and are logged exactly as written, since sendEvent
     * applies no case conversion.
     */
    const val ONBOARD_PREM_ERROR_PAYMENTINVALID = "Onboard_prem_error_paymentInvalid"
    const val ONBOARD_PREM_ERROR_CLOUDSERVICEREVOKED = "Onboard_prem_error_cloudServiceRevoked"
    const val ONBOARD_PREM_ERROR_PAYMENTCANCELLED = "Onboard_prem_error_paymentCancelled"
    const val ONBOARD_PREM_ERROR_INVALIDSIGNATURE = "Onboard_prem_error_invalidSignature"
    const val ONBOARD_PREM_ERROR_MISSINGOFFERPARAMS = "Onboard_prem_error_missingOfferParams"
    const val ONBOARD_PREM_ERROR_INVALIDOFFERIDENTIFIER =
        "Onboard_prem_error_invalidOfferIdentifier"
    const val ONBOARD_PREM_ERROR_INVALIDOFFERPRICE = "Onboard_prem_error_invalidOfferPrice"
    const val ONBOARD_PREM_ERROR_INELIGIBLEFOROFFER = "Onboard_prem_error_ineligibleForOffer"
    const val ONBOARD_PREM_ERROR_UNSUPPORTEDPLATFORM = "Onboard_prem_error_unsupportedPlatform"
    const val ONBOARD_PREM_ERROR_UNKNOWN_DEFAULT = "Onboard_prem_error_unknown_default"
    const val ONBOARD_PREM_ERROR_UNKNOWN = "Onboard_prem_error_unknown"
    const val ONBOARD_PREM_ERROR_STOREPRODUCTNOTAVAILABLE =
        "Onboard_prem_error_storeProductNotAvailable"
    const val ONBOARD_PREM_ERROR_CLOUDSERVICEPERMISSIONDENIED =
        "Onboard_prem_error_cloudServicePermissionDenied"
    const val ONBOARD_PREM_ERROR_CLOUDSERVICENETWORKCONNECTIONFAILED =
        "Onboard_prem_error_cloudServiceNetworkConnectionFailed"
    const val ONBOARD_PREM_ERROR_CLIENTINVALID = "Onboard_prem_error_clientInvalid"
    const val ONBOARD_PREM_ERROR_PAYMENTNOTALLOWED = "Onboard_prem_error_paymentNotAllowed"
    const val ONBOARD_PREM_ERROR_PRIVACYACKNOWLEDGEMENTREQUIRED =
        "Onboard_prem_error_privacyAcknowledgementRequired"
    const val ONBOARD_PREM_ERROR_UNAUTHORIZEDREQUESTDATA =
        "Onboard_prem_error_unauthorizedRequestData"
    const val ONBOARD_PREM_ERROR_OVERLAYINVALIDCONFIGURATION =
        "Onboard_prem_error_overlayInvalidConfiguration"
    const val ONBOARD_PREM_ERROR_OVERLAYCANCELLED = "Onboard_prem_error_overlayCancelled"
    const val ONBOARD_PREM_ERROR_OVERLAYPRESENTEDINBACKGROUNDSCENE =
        "Onboard_prem_error_overlayPresentedInBackgroundScene"


    /**
     * Fire-and-forget: it returns before the event is logged, because the log line, bundle and
     * Firebase call all happen inside the launched coroutine on an IO thread. The context is held
     * by that coroutine until it runs, so passing an Activity keeps it reachable until then.
     */
    fun sendEvent(context: Context, eventName: String) {
        scope.launch {
            Log.d(TAG, eventName)
            val bundle = Bundle().apply {
                // The only parameter attached is "time", the local wall-clock time when the
                // coroutine runs rather than when sendEvent was called.
                putString("time", getCurrentDate())
            }
            // getInstance is resolved on every send rather than cached in this object.
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)

        }
    }

    /**
     * Turns an input-source enum into a translation event name and delegates to the string
     * overload, so both paths share the same timestamping and threading. The when is used as an
     * expression over an enum and must stay exhaustive, so adding an ActionTranslate constant
     * fails compilation here until it is mapped.
     */
    fun sendEvent(context: Context, action: ActionTranslate) {
        val eventName = when (action) {
            ActionTranslate.QR -> TRANSLATION_QR
            ActionTranslate.GALLERY -> TRANSLATION_GALLERY
            ActionTranslate.CAMERA -> TRANSLATION_CAMERA
            ActionTranslate.VOICE -> TRANSLATION_VOICE
            ActionTranslate.KEYBOARD -> TRANSLATION_PICTURE
        }
        sendEvent(context, eventName)
    }



    /**
     * Formats the current time as two-digit day, month and four-digit year, then 24-hour hours,
     * minutes and seconds, using the device's default locale and time zone.
     */
    private fun getCurrentDate(): String {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe, and sends
        // can run concurrently on several IO threads.
        val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        return formatter.format(Date())
    }
}
