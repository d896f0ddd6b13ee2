/*
 * Both reads look only at id 0: getPrem once, and getPremFlow again on each table change.
 * updatePrem replaces any row with the same key.
 */
package com.brinotix.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * One row (id 0); no row means not premium.
 */
@Dao
interface PremDao {
    @Query("SELECT * FROM Prem WHERE id = 0")
    suspend fun getPrem(): Prem?

    @Query("SELECT * FROM Prem WHERE id = 0")
    fun getPremFlow(): Flow<Prem?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePrem(prem: Prem)
}
