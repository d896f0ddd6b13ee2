/*
 * Single-row access to SettingsDB: both reads look only at id 0 and give null before that row
 * exists; updateSettings replaces on key conflict.
 */
package com.brinotix.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    @Query("SELECT * FROM SettingsDB WHERE id = 0")
    suspend fun getSettings(): SettingsDB?

    @Query("SELECT * FROM SettingsDB WHERE id = 0")
    fun getSettingsFlow(): Flow<SettingsDB?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSettings(settingsDB: SettingsDB)
}
