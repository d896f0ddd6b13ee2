/*
 * Feeds the two-page history pager: position 0 is the text history page and position 1 the
 * conversation history page. The view type is ignored, and every page gets the same kind of holder
 * from ViewHolderFactory. Only the ViewHolderType passed at bind time, together with the shared
 * view model, decides what a page shows.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.repository.HistoryViewModel
import com.brinotix.database.ViewHolderType

class HistoryPageAdapter(
    private val activity: Activity,
    private val historyViewModel: HistoryViewModel,

    ) : RecyclerView.Adapter<BaseViewHolder>(){

    private val listItems = listOf(ViewHolderType.HISTORY_TEXT, ViewHolderType.HISTORY_CONVERSATION)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderFactory(parent).getPageHistory()
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBindHistoryPage(activity, listItems[position], historyViewModel)
    }
   }
