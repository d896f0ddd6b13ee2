// Stand-in for ML Kit Translate (com.google.mlkit:translate, not served): the languages the
// translator knows, as BCP-47 language codes.
package com.google.mlkit.nl.translate

import java.util.Locale

object TranslateLanguage {

    /**
     * No named constants such as ENGLISH, unlike ML Kit's TranslateLanguage.
     */
    private val supported = setOf(
        "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
        "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
        "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
        "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"
    )

    /** The language of a BCP-47 tag ("zh-CN" gives "zh"), or null when it is not supported. */
    @JvmStatic
    fun fromLanguageTag(languageTag: String): String? {
        val language = Locale.forLanguageTag(languageTag).language
        return if (language in supported) language else null
    }
}
