/*
 * Declares how a first and second language are read, observed as flows and updated by code. It
 * also lists all languages and resolves a code to a display name.
 */
package com.brinotix.base

import android.app.Activity
import com.brinotix.base.entities.LangData
import kotlinx.coroutines.flow.Flow

interface LanguagesUtil {
    fun observeFirstLanguageChanges(): Flow<LangData>

    fun observeSecondLanguageChanges(): Flow<LangData>

    suspend fun updateFirstLanguage(langCode: String)

    suspend fun updateSecondLanguage(langCode: String)

    suspend fun getFirstLangCode(): String

    suspend fun getSecondLangCode(): String

    fun initLangNames(activity: Activity)

    fun change()

    fun getAllLanguages():ArrayList< LangData>

    fun getLangNameByCode(langCode:String):String
}
