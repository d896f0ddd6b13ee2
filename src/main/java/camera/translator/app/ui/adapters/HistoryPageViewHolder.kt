/*
 * Shows one history page. On bind it picks the text or conversation LiveData by the ViewHolderType
 * and observes it. On each emission it toggles between the list and the not-found text. The first
 * emission creates and attaches the page's adapter, and later emissions swap that adapter's list
 * and call notifyDataSetChanged. The two adapter fields are the only state kept between emissions
 * and binds.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import camera.translator.app.databinding.HistoryPageItemBinding
import camera.translator.app.repository.HistoryViewModel
import com.brinotix.database.ViewHolderType
import org.koin.core.component.KoinComponent

class HistoryPageViewHolder(private val binding: HistoryPageItemBinding) :
    BaseViewHolder(binding), KoinComponent {

    /**
     * Null until the first emission for this holder. After that, the same adapter is reused and
     * only its list is swapped.
     */
    private var adapterConversation: HistoryConversationAdapter? = null
    private var adapterText: HistoryTextAdapter? = null



    /**
     * Each page shows either text or conversation history from HistoryViewModel LiveData. The
     * observer is tied to the activity's lifecycle, not the holder's, so a bind first removes the
     * observers of earlier holders of that list.
     */
    override fun onBindHistoryPage(
        activity: Activity,
        viewHolderType: ViewHolderType,
        historyViewModel: HistoryViewModel,
    ) {
        super.onBindHistoryPage(activity, viewHolderType, historyViewModel)

        // A fresh layout manager is set on each bind, before any adapter is attached.
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        if (viewHolderType == ViewHolderType.HISTORY_TEXT){
            buildTextAdapter(activity, historyViewModel)
        }else{
            buildConversation(activity, historyViewModel)

        }
    }

    private fun buildTextAdapter(activity: Activity, historyViewModel: HistoryViewModel){
        // Example: a first emission of three items shows the list and builds adapterText with
        // them. A later empty emission hides the list, shows textNotFound and hands the empty list
        // to the adapter.
        historyViewModel.getHistoryList().apply { removeObservers(activity as LifecycleOwner) }.observe(activity as LifecycleOwner) { items ->
            if (items.isNullOrEmpty()) {
                showEmpty()
            } else {
                hideEmpty()
            }

            if (adapterText == null) {
                adapterText = HistoryTextAdapter(activity, items, historyViewModel)
                binding.recyclerView.adapter = adapterText
            } else {
                adapterText?.let {
                    it.listHistory = items
                    // An exception from the refresh is printed and swallowed, so it does not
                    // escape the observer callback.
                    try {
                        adapterText?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Mirrors buildTextAdapter, using the conversation LiveData and HistoryConversationAdapter.
     */
    private fun buildConversation(activity: Activity, historyViewModel: HistoryViewModel){

        historyViewModel.getConversationList().apply { removeObservers(activity as LifecycleOwner) }.observe(activity as LifecycleOwner) { items ->
            if (items.isNullOrEmpty()) {
                showEmpty()
            } else {
                hideEmpty()
            }

            if (adapterConversation == null) {
                adapterConversation = HistoryConversationAdapter(activity, items, historyViewModel)
                binding.recyclerView.adapter = adapterConversation
            } else {
                adapterConversation?.let {
                    it.listItems = items
                    try {
                        adapterConversation?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    private fun showEmpty() {
        binding.recyclerView.visibility = View.GONE
        binding.textNotFound.visibility = View.VISIBLE
    }

    private fun hideEmpty() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.textNotFound.visibility = View.GONE
    }
}
