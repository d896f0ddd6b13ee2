/*
 * Common base for every row and page holder in these adapters. It declares three open bind hooks
 * with empty bodies. An adapter can call the hook for its own data on any holder it created, and a
 * subclass overrides only the hook it serves. The two interfaces carry row actions back to the
 * adapter that bound the row.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import camera.translator.app.repository.HistoryViewModel
import com.brinotix.database.ConversationTranslateData
import com.brinotix.database.HistoryDB
import com.brinotix.database.ViewHolderType

open class BaseViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {
    open fun onBindHistoryText(activity: Activity, historyDB: HistoryDB, callbackHistory: CallbackHistoryText) {}
    open fun onBindHistoryConversation(activity: Activity, historyTranslateData: ConversationTranslateData, callbackHistoryConversation: CallbackHistoryConversation) {}
    open fun onBindHistoryPage(activity: Activity, viewHolderType: ViewHolderType, historyViewModel: HistoryViewModel) {}

    interface CallbackHistoryText {
        fun onVoice(historyDB: HistoryDB)
        fun onCopy(historyDB: HistoryDB)
        fun onDelete(historyDB: HistoryDB)
        fun onShare(historyDB: HistoryDB)
    }

    interface CallbackHistoryConversation {
        fun onDelete(conversationTranslateData: ConversationTranslateData)
    }
}
