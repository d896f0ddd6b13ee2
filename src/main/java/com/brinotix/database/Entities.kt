/*
 * Second-language default: "es" if the device language is "en", else "en", so the pair never
 * match.
 */
package com.brinotix.database

private const val DEFAULT_SECOND_LANGUAGE_CODE = "es"

internal fun getDefaultSecondLanguageCode(): String {
    return if (FirstSelectedLang().langCode == java.util.Locale.US.language) {
        DEFAULT_SECOND_LANGUAGE_CODE
    } else {
        java.util.Locale.US.language
    }
}
