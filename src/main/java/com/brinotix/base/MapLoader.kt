/*
 * Shows a country flag for a language code in an ImageView, choosing the country through a fixed
 * language-to-country table and drawing it with FlagKit. Unknown codes or failures fall back to a
 * no-flag background. Belarusian is then overridden with a bundled drawable.
 */
package com.brinotix.base

import android.content.Context
import android.widget.ImageView
import com.jwang123.flagkit.FlagKit

object MapLoader {
    /**
     * Keys are language codes as the app passes them, including region-qualified ones like zh-CN,
     * and values are lowercase two-letter country codes. Several languages share one country. hi
     * and kn appear twice, and mapOf keeps the last value, which is the same in both cases.
     */
    private val countryLangMap = mapOf(
        "ru" to "ru",
        "en" to "us",
        "zu" to "za",
        "af" to "za",
        "sq" to "al",
        "am" to "et",
        "ar" to "sa",
        "hy" to "am",
        "az" to "az",
        "be" to "by",
        "bn" to "bd",
        "bs" to "ba",
        "bg" to "bg",
        "ceb" to "ph",
        "hr" to "hr",
        "cs" to "cz",
        "da" to "dk",
        "nl" to "nl",
        "fi" to "fi",
        "et" to "ee",
        "fr" to "fr",
        "ka" to "ge",
        "el" to "gr",
        "hi" to "in",
        "hu" to "hu",
        "is" to "is",
        "ig" to "ng",
        "id" to "id",
        "ga" to "ie",
        "it" to "it",
        "ja" to "jp",
        "kn" to "in",
        "jw" to "id",
        "kk" to "kz",
        "km" to "kh",
        "ko" to "kr",
        "lo" to "la",
        "la" to "va",
        "lv" to "lv",
        "lt" to "lt",
        "lb" to "lu",
        "mk" to "mk",
        "mg" to "mg",
        "ms" to "my",
        "mt" to "mt",
        "mi" to "nz",
        "mn" to "mn",
        "my" to "mm",
        "ne" to "np",
        "no" to "no",
        "ps" to "af",
        "fa" to "ir",
        "pl" to "pl",
        "pt" to "pt",
        "ro" to "ro",
        "sm" to "ws",
        "sr" to "rs",
        "st" to "za",
        "sn" to "zw",
        "sd" to "pk",
        "si" to "lk",
        "sk" to "sk",
        "sl" to "si",
        "es" to "es",
        "sw" to "ug",
        "sv" to "se",
        "tl" to "ph",
        "tg" to "tj",
        "te" to "in",
        "th" to "th",
        "tr" to "tr",
        "uk" to "ua",
        "uz" to "uz",
        "vi" to "vn",
        "xh" to "za",
        "yo" to "ng",
        "co" to "fr",
        "fy" to "de",
        "de" to "de",
        "hi" to "in",
        "kn" to "in",
        "ml" to "in",
        "mr" to "in",
        "pa" to "in",
        "zh-CN" to "cn",
        "zh-TW" to "cn",
        "gu" to "in",
        "ht" to "ht",
        "ha" to "ng",
        "he" to "il",
        "ny" to "zm",
        "so" to "so",
        "su" to "sd",
        "ur" to "pk"
    )

    /**
     * Returns null for a null code or any code missing from the table, for example pt-BR.
     */
    private fun getCountryCodeByLanguage(lang: String?): String? {
        return countryLangMap[lang]
    }

    fun loadCountryIconByLanguageCode(
        context: Context,
        imageView: ImageView,
        code: String,
    ) {
        // Surrounding whitespace is removed before lookup, so " en " still resolves to us.
        val targetCode = code.trim()
        try {
            imageView.setImageDrawable(
                FlagKit.drawableWithFlag(
                    context,
                    getCountryCodeByLanguage(targetCode)
                )
            )
        } catch (_: Throwable) {
            // Any Throwable from the lookup or drawing path ends here, so on such failures the
            // view shows the fallback instead of a flag from a previous call.
            imageView.setImageDrawable(context.getDrawable(R.drawable.background_no_flag))
        } finally {
            // Belarusian always shows the bundled flag drawable
            if (targetCode == "be") {
                // Because it sits in finally, this runs after either branch and replaces the
                // drawable that branch set.
                imageView.setImageDrawable(imageView.context.getDrawable(R.drawable.by))
            }
        }
    }
}
