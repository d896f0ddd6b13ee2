/*
 * First-language row; code defaults to the device locale's language when created.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FirstSelectedLang(
    @PrimaryKey(true)
    var id:Int=0,
    var langCode:String=java.util.Locale.getDefault().language
)
