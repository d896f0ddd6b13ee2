/*
 * Registers every ad unit with SupremoBuilder in one chain: each setAdUnit pairs an ad format with
 * a KeyAd key and an array of ad ids, then logging is turned on, debug mode off, and build
 * finishes the setup. initUnits does all its work in a single call and keeps no state; the class
 * only holds the context handed to the builder.
 */
package camera.translator.app

import android.content.Context
import com.tordazo.supremo.supremo.base.SupremoBuilder
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.utils.LoggerConfig

class SupremoInit(
    val context: Context
) {

    /**
     * Ten interstitial entries are set, plus one each of open, reward, banner and adaptive banner,
     * and three native entries; KeyAd.INTER appears twice with different id arrays, and
     * INTER_MENU, INTER_BACK, INTER_AUTO_SPEK, INTER_TRANSLATE_NAV and INTER_TRANSLATE reuse the
     * same id string as the first INTER entry.
     */
    fun initUnits() {
        // The builder is created here and not stored, so calling initUnits again starts a fresh
        // builder with the same units.
        SupremoBuilder(context)
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_PRESCREEN,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_PRESCREEN"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_MENU,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.InterAfterOnboardPw,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_AFTER_ONBOARD_PW"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_2"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_SPLASH,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER_SPLASH"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_BACK,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_AUTO_SPEK,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_TRANSLATE_NAV,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.INTERSTITIAL,
                appId = KeyAd.INTER_TRANSLATE,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_INTER"))
            .setAdUnit(
                adUnitType = AdUnitType.OPEN,
                appId = KeyAd.OPEN,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_OPEN"))
            .setAdUnit(
                adUnitType = AdUnitType.REWARD,
                appId = KeyAd.REWARD,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_REWARD"))
            .setAdUnit(
                adUnitType = AdUnitType.BANNER,
                appId = KeyAd.BANNER,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_BANNER"))
            .setAdUnit(
                adUnitType = AdUnitType.BANNER_ADAPTIVE,
                appId = KeyAd.ADAPTIVE_BANNER,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_BANNER_INLINE_NATIVES"))
            .setAdUnit(
                adUnitType = AdUnitType.NATIVE,
                appId = KeyAd.NATIVE_ONBOARDING,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_NATIVE_ONBOARDING"))
            .setAdUnit(
                adUnitType = AdUnitType.NATIVE,
                appId = KeyAd.NATIVE_ONBOARDING_1,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_NATIVE_ONBOARDING_2"))
            .setAdUnit(
                adUnitType = AdUnitType.NATIVE,
                appId = KeyAd.NATIVE_ONBOARDING_2,
                adIds = arrayOf("ADMOB_AD_UNIT_ID_NATIVE_ONBOARDING_3"))
            .setLoggerConfig(LoggerConfig(true))
            .setDebugMode(false)
            .build()
    }

}
