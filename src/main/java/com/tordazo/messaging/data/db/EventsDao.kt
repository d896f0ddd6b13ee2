/*
 * Room access to the events table: single inserts, getAll oldest first by id, and deletion of a
 * given batch.
 */
package com.tordazo.messaging.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * Blocking calls: run them off the main thread.
 */
@Dao
interface EventsDao {
    @Insert
    fun insert(event: EventEntity)

    @Query("SELECT * FROM events ORDER BY id")
    fun getAll(): List<EventEntity>

    @Delete
    fun delete(events: List<EventEntity>)
}
