/*
 * Room type converters: Date columns become epoch milliseconds, and TranslateData lists become a
 * Gson JSON string read back with the same type token.
 */
package com.brinotix.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date

class DataConverter {
    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return value.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }

    @TypeConverter
    fun fromListConversation(listConversation: ArrayList<TranslateData>): String {
        return Gson().toJson(listConversation, object :TypeToken<ArrayList<TranslateData>>() {}.type)
    }

    /**
     * A null column yields a null list; the TypeToken keeps the element type, so items come back
     * as TranslateData, not maps.
     */
    @TypeConverter
    fun toListConversation(listConversation: String?): ArrayList<TranslateData>? {
        if (listConversation == null) return null
        return Gson().fromJson(listConversation, object:TypeToken<ArrayList<TranslateData>>() {}.type)
    }
}
