/*
 * Room row keyed by language code, storing a save time as Long.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FirstLangCacheData(
    @PrimaryKey
    var langCode: String = "",
    var saveDate: Long = 0
)
