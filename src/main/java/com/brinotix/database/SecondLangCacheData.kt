/*
 * Room entity keyed by language code, so each code has at most one saveDate row.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SecondLangCacheData(
    @PrimaryKey
    var langCode: String = "",
    var saveDate: Long = 0
)
