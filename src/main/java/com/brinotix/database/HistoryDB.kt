/*
 * Room entity for one saved translation: the source text, its translation, both language codes and
 * the save date, plus a view type id that picks the list row kind.
 */
package com.brinotix.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class HistoryDB(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var textLangCode: String,
    var text: String,
    var translateLangCode: String,
    var translate: String,
    var saveData: Date,
    var viewTypeId: Int = ViewHolderType.HISTORY_TEXT.id
) {
    @Ignore
    fun getViewHolderType(): ViewHolderType {
        // Any id with no matching constant comes back as HISTORY_TEXT, so old or bad stored values
        // still map to a row kind.
        return ViewHolderType[viewTypeId]
    }

    // Empty entry that is shown as a small native ad in the list
    val adItem
        get() =
        HistoryDB(
            0,
            "",
            "",
            "",
            "",
            Date(),
            ViewHolderType.NATIVE_AD_SMALL.id
        )
}
