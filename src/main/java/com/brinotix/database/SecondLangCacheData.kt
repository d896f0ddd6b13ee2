package com.brinotix.database

import androidx.room.Entity

/**
 * The defaults let it be built without any arguments.
 */
@Entity
data class SecondLangCacheData(
    var langCode: String = "",
    var saveDate: Int = 0
)
