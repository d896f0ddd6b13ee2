/*
 * Room row holding a launch Date, stored as epoch milliseconds through DataConverter.
 */
package com.brinotix.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class CameraUsageDB(
    @PrimaryKey(true)
    var id: Int = 0,
    @ColumnInfo
    var launchDate: Date = Date()
)
