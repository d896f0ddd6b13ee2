/*
 * Room access for the two selected languages and their cache lists. The single-row reads order by
 * id descending and take one row, so they give the highest id, and null only for an empty table.
 * The Flow versions emit again whenever Room sees the table change. Every insert replaces a row
 * with the same primary key, and the cache flows list all entries, latest saveDate first.
 */
package com.brinotix.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * FirstSelectedLang rows get a new id on every update, so its reads take the newest row;
 * SecondSelectedLang keeps one row (id 0) that each update replaces.
 */
@Dao
interface LanguageDao {
    /**
     * For example, rows with ids 3, 7 and 5 give the row with id 7.
     */
    @Query("SELECT * FROM FirstSelectedLang ORDER BY id DESC LIMIT 1")
    suspend fun getFirstLang(): FirstSelectedLang?

    @Query("SELECT * FROM SecondSelectedLang ORDER BY id DESC LIMIT 1")
    suspend fun getSecondLang(): SecondSelectedLang?

    @Query("SELECT * FROM FirstSelectedLang ORDER BY id DESC LIMIT 1")
    fun getFirstLangFlow(): Flow<FirstSelectedLang?>

    @Query("SELECT * FROM SecondSelectedLang ORDER BY id DESC LIMIT 1")
    fun getSecondLangFlow(): Flow<SecondSelectedLang?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFirstLang(firstSelectedLang: FirstSelectedLang)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSecondLang(secondSelectedLang: SecondSelectedLang)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFirstCache(firstLangCacheData: FirstLangCacheData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSecondCache(secondLangCacheData: SecondLangCacheData)

    @Query("SELECT * FROM FirstLangCacheData ORDER BY saveDate DESC")
    fun getFirstCacheFlow(): Flow<List<FirstLangCacheData>>

    @Query("SELECT * FROM SecondLangCacheData ORDER BY saveDate DESC")
    fun getSecondCacheFlow(): Flow<List<SecondLangCacheData>>
}
