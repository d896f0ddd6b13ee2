package com.tordazo.messaging.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A campaign event (RECEIVED, OPENED or ERROR) waiting to be handed to the campaign backend.
 * time is written as "dd/MM/yyyy HH:mm:ss".
 */
@Entity(tableName = "events")
data class EventEntity(
    val event_type: String,
    val error: String,
    val campaignId: String,
    val time: String,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
