/*
 * Koin module providing one shared AppDatabase; missing migration paths drop and recreate all
 * tables, losing stored data.
 */
package com.brinotix.database

import androidx.room.Room
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val databaseModule = module {
    single<AppDatabase> {
        Room.databaseBuilder(androidApplication(), AppDatabase::class.java, "AppDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
}
