/*
 * Room entity of app settings under a fixed key; a null darkTheme is a third state besides true
 * and false.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SettingsDB(
    @PrimaryKey
    var id: Int = 0,

    var overlay: Boolean = false,
    var autoSpeak: Boolean = true,
    var darkTheme: Boolean? = null
)
