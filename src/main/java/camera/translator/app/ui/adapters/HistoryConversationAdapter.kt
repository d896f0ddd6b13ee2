/*
 * Adapter for the saved conversation list. Each item's viewTypeId picks the holder type through
 * ViewHolderFactory, so one list can mix ad rows and conversation rows. Every holder gets the
 * conversation bind call. On an AdHolder this runs the empty base hook after the banner is shown.
 * Deletion goes from the row, through an anonymous callback, to the view model.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.repository.HistoryViewModel
import com.brinotix.base.EventUtil
import com.brinotix.database.ConversationTranslateData
import com.brinotix.database.ViewHolderType
import org.koin.core.component.KoinComponent

class HistoryConversationAdapter(
    val activity: Activity,
    var listItems: ArrayList<ConversationTranslateData>,
    private val historyViewModel: HistoryViewModel,

    ) : RecyclerView.Adapter<BaseViewHolder>(), KoinComponent {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // ViewHolderType.get turns the id returned by getItemViewType back into a type.
        return ViewHolderFactory(parent).getHistory(activity,  ViewHolderType.get(viewType))


    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is AdHolder) {
            holder.bind()
        }
        holder.onBindHistoryConversation(
            activity,
            listItems[position],
            object : BaseViewHolder.CallbackHistoryConversation {
                override fun onDelete(conversationTranslateData: ConversationTranslateData) {
                    // The event is sent before the delete. The adapter leaves its own list as it
                    // is here. listItems is only replaced from outside, as the page holder does
                    // when its observer gets a new list.
                    EventUtil.sendEvent(activity, "history_delete")
                    historyViewModel.delete(conversationTranslateData)
                }
            })
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return listItems[position].viewTypeId
    }

}
