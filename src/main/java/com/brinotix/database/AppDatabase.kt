/*
 * Room schema of fourteen entity tables at version 27; DataConverter stores Date and
 * TranslateData-list columns, and each abstract accessor returns a DAO that Room generates.
 */
package com.brinotix.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Auto migrations exist only for 4 to 9 and 21 to 22; other upgrades, such as 10 to 27, fall back
 * to the destructive rebuild configured in databaseModule.
 */
@Database(
    entities = [OptionUsageItem::class, SettingsDB::class, SecondSelectedLang::class, HistoryDB::class, FirstSelectedLang::class,
        WebSelectedLang::class, GlobalDatePurchase::class, CameraUsageDB::class, DMDateDb::class, FastTranslationUsage::class, FirstLangCacheData::class,
        ConversationTranslateData::class, Prem::class, SecondLangCacheData::class],
    version = 27, autoMigrations = [
        AutoMigration(from = 4, to = 5), AutoMigration(from = 5, to = 6), AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8), AutoMigration(from = 8, to = 9), AutoMigration(from = 21, to = 22)
    ]
)
@TypeConverters(value = [DataConverter::class])
abstract class AppDatabase : RoomDatabase() {
    abstract fun optionUsageDao(): OptionUsageDao
    abstract fun historyDao(): HistoryDao
    abstract fun languageDao(): LanguageDao
    abstract fun premDao(): PremDao
    abstract fun getConversationDao(): ConversationDao
    abstract fun settingsDao(): SettingsDao
}
