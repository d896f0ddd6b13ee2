/*
 * Holds string constants for the ad SDK. App passes only APP_ID, to Supremo.setAppId, and the
 * others name individual ad placements, such as interstitial, native onboarding, reward, banner
 * and app-open slots.
 */
package camera.translator.app

object KeyAd {
    const val OPEN = "Translator6_open_1673626182150"
    const val INTER_SPLASH = "Translator6_inter_splash_1673676320330"
    const val INTER = "Translator6_inter_1673626160181"
    const val INTER_BACK = "Translator6_inter_back_1673676363147"
    const val INTER_TRANSLATE = "Translator6_inter_transalte_1673676513457"
    const val INTER_TRANSLATE_NAV = "Translator6_inter_translate_nav_1673676447627"
    const val NATIVE_ONBOARDING = "Translator6_native_onboarding_1674807811926"
    const val INTER_MENU = "Translator6_inter_menu_1673676345534"
    const val INTER_AUTO_SPEK = "Translator6_inter_auto_speek_1673676415105"
    const val REWARD = "Translator6_reward_1673626138984"
    const val NATIVE_ONBOARDING_1 = "Translator6_nativeonb2_1709816268031"
    const val NATIVE_ONBOARDING_2 = "Translator6_nativeonb3_1709816311541"
    const val BANNER = "Translator6_banner_1673625943623"
    /**
     * Unlike the placement keys around it, this value is read in App.onCreate on every process
     * start.
     */
    const val APP_ID = "YOUR_SUPREMO_APP_ID"
     const val INTER_PRESCREEN = "Translator6_InterPrescreen_1690790104198"
    const val INTER_IF_NOT_REWARD = "Translator6_inter_1673626160181"
    const val InterAfterOnboardPw = "Translator6_InterAfterOnboardPw_1695395258612"
    const val ADAPTIVE_BANNER = "Translator6_bannerinlinenatives_1716542089811"
}
