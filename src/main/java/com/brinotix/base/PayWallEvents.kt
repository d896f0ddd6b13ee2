/*
 * Reports paywall interactions to Firebase Analytics as parameterless events identified only by
 * name. The constants are the event names, mostly grouped per paywall placement into the same six
 * steps: opening, closing, tapping buy, purchase approved, purchase errors and closing the
 * purchase flow. sendEvent forwards one name to the shared FirebaseAnalytics instance. Reading a
 * const val is inlined at compile time and does not initialize this object, so the analytics
 * instance is first fetched on the first sendEvent call, and Firebase must be initialized by then.
 */
package com.brinotix.base

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object PayWallEvents {
    private const val EVENT_TAG = "PAYWALL_EVENT"

    /**
     * Resolved once, when the object is first initialized, and then reused for every event sent
     * from any thread or screen.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Firebase limits event names to 40 characters; the longest here,
     * PAYWALL_SWITCHER_HISTORY_BUY_APPROVED, has 37, so a longer placement name in this pattern
     * may break the limit.
     */
    const val PAYWALL_GALLERY_OPEN = "PAYWALL_GALLERY_OPEN"
    const val PAYWALL_GALLERY_CLOSE = "PAYWALL_GALLERY_CLOSE"
    const val PAYWALL_GALLERY_BUY_BUTTON = "PAYWALL_GALLERY_BUY_BUTTON"
    const val PAYWALL_GALLERY_BUY_APPROVED = "PAYWALL_GALLERY_BUY_APPROVED"
    const val PAYWALL_GALLERY_BUY_ERRORS = "PAYWALL_GALLERY_BUY_ERRORS"
    const val PAYWALL_GALLERY_BUY_CLOSE = "PAYWALL_GALLERY_BUY_CLOSE"

    const val PAYWALL_CAMERA_OPEN = "PAYWALL_CAMERA_OPEN"
    const val PAYWALL_CAMERA_CLOSE = "PAYWALL_CAMERA_CLOSE"
    const val PAYWALL_CAMERA_BUY_BUTTON = "PAYWALL_CAMERA_BUY_BUTTON"
    const val PAYWALL_CAMERA_BUY_APPROVED = "PAYWALL_CAMERA_BUY_APPROVED"
    const val PAYWALL_CAMERA_BUY_ERRORS = "PAYWALL_CAMERA_BUY_ERRORS"
    const val PAYWALL_CAMERA_BUY_CLOSE = "PAYWALL_CAMERA_BUY_CLOSE"

    const val PAYWALL_BURGER_OPEN = "PAYWALL_BURGER_OPEN"
    const val PAYWALL_BURGER_CLOSE = "PAYWALL_BURGER_CLOSE"
    const val PAYWALL_BURGER_BUY_BUTTON = "PAYWALL_BURGER_BUY_BUTTON"
    const val PAYWALL_BURGER_BUY_APPROVED = "PAYWALL_BURGER_BUY_APPROVED"
    const val PAYWALL_BURGER_BUY_ERRORS = "PAYWALL_BURGER_BUY_ERRORS"
    const val PAYWALL_BURGER_BUY_CLOSE = "PAYWALL_BURGER_BUY_CLOSE"

    /**
     * The three SWITCHER groups differ only by screen name, so reports for the history, voice,
     * talk and main placements can be compared step by step.
     */
    const val PAYWALL_SWITCHER_HISTORY_OPEN = "PAYWALL_SWITCHER_HISTORY_OPEN"
    const val PAYWALL_SWITCHER_HISTORY_CLOSE = "PAYWALL_SWITCHER_HISTORY_CLOSE"
    const val PAYWALL_SWITCHER_HISTORY_BUY_BUTTON = "PAYWALL_SWITCHER_HISTORY_BUY_BUTTON"
    const val PAYWALL_SWITCHER_HISTORY_BUY_APPROVED = "PAYWALL_SWITCHER_HISTORY_BUY_APPROVED"
    const val PAYWALL_SWITCHER_HISTORY_BUY_ERRORS = "PAYWALL_SWITCHER_HISTORY_BUY_ERRORS"
    const val PAYWALL_SWITCHER_HISTORY_BUY_CLOSE = "PAYWALL_SWITCHER_HISTORY_BUY_CLOSE"

    const val PAYWALL_SWITCHER_VOICE_OPEN = "PAYWALL_SWITCHER_VOICE_OPEN"
    const val PAYWALL_SWITCHER_VOICE_CLOSE = "PAYWALL_SWITCHER_VOICE_CLOSE"
    const val PAYWALL_SWITCHER_VOICE_BUY_BUTTON = "PAYWALL_SWITCHER_VOICE_BUY_BUTTON"
    const val PAYWALL_SWITCHER_VOICE_BUY_APPROVED = "PAYWALL_SWITCHER_VOICE_BUY_APPROVED"
    const val PAYWALL_SWITCHER_VOICE_BUY_ERRORS = "PAYWALL_SWITCHER_VOICE_BUY_ERRORS"
    const val PAYWALL_SWITCHER_VOICE_BUY_CLOSE = "PAYWALL_SWITCHER_VOICE_BUY_CLOSE"

    const val PAYWALL_SWITCHER_TALK_OPEN = "PAYWALL_SWITCHER_TALK_OPEN"
    const val PAYWALL_SWITCHER_TALK_CLOSE = "PAYWALL_SWITCHER_TALK_CLOSE"
    const val PAYWALL_SWITCHER_TALK_BUY_BUTTON = "PAYWALL_SWITCHER_TALK_BUY_BUTTON"
    const val PAYWALL_SWITCHER_TALK_BUY_APPROVED = "PAYWALL_SWITCHER_TALK_BUY_APPROVED"
    const val PAYWALL_SWITCHER_TALK_BUY_ERRORS = "PAYWALL_SWITCHER_TALK_BUY_ERRORS"
    const val PAYWALL_SWITCHER_TALK_BUY_CLOSE = "PAYWALL_SWITCHER_TALK_BUY_CLOSE"

    const val PAYWALL_SWITCHER_MAIN_OPEN = "PAYWALL_SWITCHER_MAIN_OPEN"
    const val PAYWALL_SWITCHER_MAIN_CLOSE = "PAYWALL_SWITCHER_MAIN_CLOSE"
    const val PAYWALL_SWITCHER_MAIN_BUY_BUTTON = "PAYWALL_SWITCHER_MAIN_BUY_BUTTON"
    const val PAYWALL_SWITCHER_MAIN_BUY_APPROVED = "PAYWALL_SWITCHER_MAIN_BUY_APPROVED"
    const val PAYWALL_SWITCHER_MAIN_BUY_ERRORS = "PAYWALL_SWITCHER_MAIN_BUY_ERRORS"
    const val PAYWALL_SWITCHER_MAIN_BUY_CLOSE = "PAYWALL_SWITCHER_MAIN_BUY_CLOSE"

    /**
     * Follows the same six-step pattern as the groups above, with USING_APPS5 as the placement.
     */
    const val PAYWALL_USING_APPS5_OPEN = "PAYWALL_USING_APPS5_OPEN"
    const val PAYWALL_USING_APPS5_CLOSE = "PAYWALL_USING_APPS5_CLOSE"
    const val PAYWALL_USING_APPS5_BUY_BUTTON = "PAYWALL_USING_APPS5_BUY_BUTTON"
    const val PAYWALL_USING_APPS5_BUY_APPROVED = "PAYWALL_USING_APPS5_BUY_APPROVED"
    const val PAYWALL_USING_APPS5_BUY_ERRORS = "PAYWALL_USING_APPS5_BUY_ERRORS"
    const val PAYWALL_USING_APPS5_BUY_CLOSE = "PAYWALL_USING_APPS5_BUY_CLOSE"

    /**
     * These values are lowercase while their constant names are uppercase; Firebase event names
     * are case-sensitive, so the string value, not the constant name, is what appears in reports.
     */
    const val PAYWALL1_CONTINUE = "paywall1_continue"
    const val PAYWALL1_BACK = "paywall1_back"
    const val PAYWALL1_RESTORE = "paywall1_restore"

    const val PAYWALL2_CONTINUE = "paywall2_continue"
    const val PAYWALL2_BACK = "paywall2_back"
    const val PAYWALL2_RESTORE = "paywall2_restore"

    /**
     * This group has its own steps (user canceled, ok, continue, restore) rather than the
     * buy-button pattern used above.
     */
    const val PAYWALL_GENERAL_OPEN = "paywall_general_open"
    const val PAYWALL_GENERAL_CLOSE = "paywall_general_close"
    const val PAYWALL_GENERAL_USER_CANCELED = "paywall_general_user_canceled"
    const val PAYWALL_GENERAL_OK = "paywall_general_ok"
    const val PAYWALL_GENERAL_CONTINUE = "paywall_general_continue"
    const val PAYWALL_GENERAL_RESTORE = "paywall_general_restore"

    /**
     * A single purchase event with no placement prefix, so it carries no record of which paywall
     * led to the purchase.
     */
    const val YEARLY_PREMIUM_PURCHASED = "yearly_premium_purchased"

    /**
     * Here the constant names are lowercase and match their values exactly.
     */
    const val paywall_popup_buy_button = "paywall_popup_buy_button"
    const val paywall_popup_buy_approved = "paywall_popup_buy_approved"
    const val paywall_popup_buy_close = "paywall_popup_buy_close"
    const val paywall_popup_open = "paywall_popup_open"
    const val paywall_popup_close = "paywall_popup_close"



    /**
     * Sends the name as given, with a null parameter bundle, so no extra detail travels with the
     * event; any string may be passed, not only the constants above.
     */
    fun sendEvent(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }
}
