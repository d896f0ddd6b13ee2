/*
 * Blocking Room calls: getHistory lists all rows, highest id first, and delete matches the given
 * entity by primary key.
 */
package com.brinotix.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface HistoryDao {
    @Query("SELECT * FROM HistoryDB ORDER BY id DESC")
    fun getHistory(): List<HistoryDB>

    @Insert
    fun addHistory(historyDB: HistoryDB)

    @Delete
    fun delete(historyDB: HistoryDB)
}
