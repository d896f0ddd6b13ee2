/*
 * Holds process-wide mutable boolean flags, one per paywall trigger or screen, each starting false
 * until some code assigns it.
 */
package com.brinotix.base

object PayWallConstants {
    var PAYWALL_EVERY5_COUNT_APP_LAUNCH = false
    var PAYWALL_MAIN_SCREEN_OPEN = false
    var PAYWALL_HISTORY_SCREEN_OPEN = false
    var PAYWALL_TALK_SCREEN_OPEN = false
    var PAYWALL_VOICE_SCREEN_OPEN = false
    var PAYWALL_CAMERA_SCREEN_OPEN = false
    var PAYWALL_GALLERY_SCREEN_OPEN = false
    var PAYWALL_BURGER_OPEN = false
    var PAYWALL1_OPEN = false
    var PAYWALL2_OPEN = false
}
