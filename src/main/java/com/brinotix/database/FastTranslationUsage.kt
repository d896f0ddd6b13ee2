package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * launchCount starts at 1, so a new row already counts one launch.
 */
@Entity
data class FastTranslationUsage(
    @PrimaryKey(true)
    var id: Int = 0,
    var launchCount: Int = 1
)
