package camera.translator.app

import android.content.Context
import com.tordazo.supremo.supremo.base.SupremoBuilder
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.utils.LoggerConfig

/**
 * Registers every ad unit with Supremo under a string key. Screens pass these same strings when
 * showing an ad, as PremOnboardingFragment does with the after-onboarding interstitial key.
 */
class SupremoInit(
    val context: Context
) {

    /**
     * Each appId must match the caller's string exactly, so renaming a key here means renaming it
     * at every call site as well.
     */
    fun initUnits() {
        // Several keys share "ADMOB_AD_UNIT_ID_INTER"; placements stay distinct by key even when
        // they draw on the same ad ids. Logging is turned on while debug mode stays off, and the
        // two flags are set independently of each other.
        SupremoBuilder(context)
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_1673626160181" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_InterPrescreen_1690790104198" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_PRESCREEN"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_menu_1673676345534" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_InterAfterOnboardPw_1695395258612" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_AFTER_ONBOARD_PW"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_1673626160181" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_2"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_splash_1673676320330" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_SPLASH"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_back_1673676363147" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_auto_speek_1673676415105" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_translate_nav_1673676447627" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId =  "Translator6_inter_transalte_1673676513457" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.OPEN,
                appId =  "Translator6_open_1673626182150" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_OPEN"))
            .setAdUnit(
                adUnitType = AdUnitType.REWARD,
                appId =  "Translator6_reward_1673626138984" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_REWARD"))
            .setAdUnit(
                adUnitType = AdUnitType.BANNER,
                appId =  "Translator6_banner_1673625943623" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_BANNER"))
            .setAdUnit(
                adUnitType = AdUnitType.BANNER_ADAPTIVE,
                appId =  "Translator6_bannerinlinenatives_1716542089811" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_BANNER_INLINE_NATIVES"))
            .setAdUnit(
                adUnitType = AdUnitType.NATIVE,
                appId =  "Translator6_native_onboarding_1674807811926" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_NATIVE_ONBOARDING"))
            .setAdUnit(
                adUnitType = AdUnitType.NATIVE,
                appId =  "Translator6_nativeonb2_1709816268031" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_NATIVE_ONBOARDING_2"))
            .setAdUnit(
                adUnitType = AdUnitType.NATIVE,
                appId =  "Translator6_nativeonb3_1709816311541" ,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_NATIVE_ONBOARDING_3"))
            .setLoggerConfig(LoggerConfig(true))
            .setDebugMode(false)
            .build()
    }

}
