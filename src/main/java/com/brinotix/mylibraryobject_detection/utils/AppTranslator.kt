/*
 * Defines the translation contract the detection library depends on: translating text into a
 * language code, choosing a language and observing it as a StateFlow, listing languages, and
 * opening a selection screen.
 */
package com.brinotix.mylibraryobject_detection.utils

import android.app.Activity
import android.content.Context
import com.brinotix.mylibraryobject_detection.ObjectTranslateLanguage
import kotlinx.coroutines.flow.StateFlow

interface AppTranslator {
    suspend fun translateText(text: String, langCode: String): String
    fun setSelectedLanguage(langCode: String)
    val selectedLanguage: StateFlow<ObjectTranslateLanguage>
    fun navigateToLanguageSelection(activity: Activity)
    fun getAllLanguages(context: Context): List<ObjectTranslateLanguage>
}
