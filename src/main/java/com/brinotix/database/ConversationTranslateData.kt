/*
 * Room entity for a saved conversation whose translation list DataConverter stores as one JSON
 * column; viewTypeId lets the same type also stand for list rows of other view kinds.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity
data class ConversationTranslateData(
    @PrimaryKey
    val id: String,
    val name: String,
    val timeSave: Long,
    @SerializedName("listInfoTranslates")
    var listTranslateData: ArrayList<TranslateData>,
    var viewTypeId:Int=ViewHolderType.HISTORY_CONVERSATION.id
) : Serializable {
    override fun toString(): String {
        return "ConversationTranslateData(id='$id', name='$name', timeSave=$timeSave, listTranslateData=$listTranslateData)"
    }
    val viewHolderType: ViewHolderType
    get() = ViewHolderType.get(viewTypeId)
    /**
     * Builds a fresh blank row on each read, with empty id and the NATIVE_AD_SMALL view type; it
     * does not use this instance's data.
     */
    val adItem: ConversationTranslateData
        get() = ConversationTranslateData("", "", 0, arrayListOf(), ViewHolderType.NATIVE_AD_SMALL.id)

    /**
     * Compares the same five fields as hashCode, so equal objects hash equally; the list compares
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationTranslateData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (timeSave != other.timeSave) return false
        if (listTranslateData != other.listTranslateData) return false
        return viewTypeId == other.viewTypeId
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + timeSave.hashCode()
        result = 31 * result + listTranslateData.hashCode()
        result = 31 * result + viewTypeId
        return result
    }
}
