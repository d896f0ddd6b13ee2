package com.brinotix.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConversationDao {
    @Query("SELECT * FROM ConversationTranslateData")
    fun getAllConversation(): List<ConversationTranslateData>

    /**
     * LIKE treats % and _ in uid as wildcards and ignores ASCII case, so the match is not strict
     * equality. Null when no row matches.
     */
    @Query("SELECT * FROM ConversationTranslateData where id like :uid")
    fun getConversationById(uid: String): ConversationTranslateData?

    @Query("SELECT * FROM ConversationTranslateData where name like :name")
    fun getConversationByName(name: String): ConversationTranslateData?

    /**
     * A row with an existing id is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversation(vararg conversationTranslateData: ConversationTranslateData)

    /**
     * Deletes every row whose id matches the pattern, not just one.
     */
    @Query("DELETE from ConversationTranslateData where id like :uid")
    fun deleteConversationByUid(uid: String)
}
