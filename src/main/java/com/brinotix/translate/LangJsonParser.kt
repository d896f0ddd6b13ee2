/*
 * Makes one blocking HTTP GET per call and reduces every outcome to a string. Blank text gives ""
 * without a request, and both codes go through Locale to three-letter codes. Equal codes give the
 * text back unchanged. Otherwise the answer's translatedText is returned only when the HTTP status
 * and the body's responseStatus are both 200.
 */
package com.brinotix.translate

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONObject

/**
 * Online translation through a JSON web API (Apertium APY):
 * GET {base}/translate?langpair={from}|{to}&q={text} answers
 * {"responseData":{"translatedText":"…"},"responseStatus":200}.
 * {base} is the setting BASE_URL_PROPERTY. Blocking: call it off the main thread.
 */
object LangJsonParser {
    private const val TAG = "LangJsonParser"

    /** Setting (Java system property): the API's base address. */
    const val BASE_URL_PROPERTY = "translate.api.url"
    private const val DEFAULT_BASE_URL = "https://apertium.org/apy"
    private const val TIMEOUT_MS = 20000

    /**
     * Translates text from one language to another, both given as the app's language codes
     * ("en", "es", "zh-CN"). Returns "" on any failure (no network, pair not served, bad answer).
     * Text already in the target language is returned as it is.
     */
    fun translate(text: String, from: String, to: String): String {
        if (text.isBlank()) return ""
        return try {
            val fromCode = toApiCode(from)
            val toCode = toApiCode(to)
            // For example, "en" and "en-US" both become "eng", so nothing is sent.
            if (fromCode == toCode) return text
            // Trimming a trailing slash keeps the path from getting a double slash.
            val base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).trimEnd('/')
            // Encoding turns "|" into %7C and spaces in the text into +, so each value stays
            // inside its own parameter.
            val url = URL(
                base + "/translate?langpair=" + URLEncoder.encode("$fromCode|$toCode", "UTF-8") +
                        "&q=" + URLEncoder.encode(text, "UTF-8") +
                        "&markUnknown=no"
            )
            val connection = url.openConnection() as HttpURLConnection
            try {
                // The timeouts must be set before responseCode, which opens the connection.
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "translate $fromCode|$toCode: HTTP ${connection.responseCode}")
                    return ""
                }
                val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                val json = JSONObject(body)
                // optInt gives 0 when the field is missing, which also ends in "".
                if (json.optInt("responseStatus") != 200) return ""
                json.getJSONObject("responseData").optString("translatedText", "")
            } finally {
                // This also runs on the early return for a bad status.
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.e(TAG, "translate failed: ${e.message}")
            ""
        }
    }

    /**
     * The API names languages by three-letter ISO 639-2 codes: "en" gives "eng", "zh-CN" "zho".
     */
    private fun toApiCode(code: String): String {
        val iso3 = Locale.forLanguageTag(code.replace('_', '-')).isO3Language
        // The exception thrown here is caught in translate, which then returns "".
        require(iso3.isNotEmpty()) { "no language code for \"$code\"" }
        return iso3
    }
}
