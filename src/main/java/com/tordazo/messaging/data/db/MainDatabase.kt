/*
 * Builds one Room database file holding only the events table, shared across the process through
 * double-checked locking in the companion.
 */
package com.tordazo.messaging.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The messaging library's own database, apart from the app's.
 */
@Database(entities = [EventEntity::class], version = 1, exportSchema = false)
abstract class MainDatabase : RoomDatabase() {
    abstract fun eventsDao(): EventsDao

    companion object {
        @Volatile
        private var INSTANCE: MainDatabase? = null

        /**
         * A volatile read, then a second check under the lock, so concurrent first calls build one
         * database; the application context keeps no activity alive.
         */
        fun getDatabase(context: Context): MainDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    MainDatabase::class.java,
                    "tordazo_messaging_db"
                ).build().also { INSTANCE = it }
            }
    }
}
