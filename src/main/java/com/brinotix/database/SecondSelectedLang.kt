/*
 * Room entity storing a language code under a set id, defaulting to
 * getDefaultSecondLanguageCode().
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SecondSelectedLang(
    @PrimaryKey
    var id: Int = 0,
    var langCode: String = getDefaultSecondLanguageCode()
)
