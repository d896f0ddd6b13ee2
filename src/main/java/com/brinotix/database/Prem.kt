/*
 * Room entity holding the prIdNeeded flag, true by default, under a manually set key.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Prem(
    @PrimaryKey
    var id: Int = 0,
    var prIdNeeded: Boolean = true
)
