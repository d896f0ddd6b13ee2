/*
 * Creates view holders for the history lists, with each layout inflated against the parent given
 * to the constructor. getHistory maps a ViewHolderType to a text, conversation or small native ad
 * holder, and getPageHistory builds a page holder. Every holder gets its binding from getBinding,
 * and only the ad holder receives the Activity.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import camera.translator.app.databinding.HistoryAdItemBinding
import camera.translator.app.databinding.HistoryConversationItemBinding
import camera.translator.app.databinding.HistoryItemBinding
import camera.translator.app.databinding.HistoryPageItemBinding

import com.brinotix.database.ViewHolderType

class ViewHolderFactory(private val parent: ViewGroup) {

    fun getHistory(
        activity: Activity,
        viewHolderType: ViewHolderType
    ): BaseViewHolder {
        // This when is used as an expression and has no else branch, so it must cover every
        // ViewHolderType. A new type needs its own branch here.
        return when (viewHolderType) {
            ViewHolderType.HISTORY_TEXT -> {
                buildHistoryText()
            }
            ViewHolderType.HISTORY_CONVERSATION -> {
                buildHistoryConversation()
            }
            ViewHolderType.NATIVE_AD_SMALL -> {
                buildNativeSmall(activity)
            }
        }
    }

    fun getPageHistory(): HistoryPageViewHolder {
        val itemBinding = getBinding(HistoryPageItemBinding::inflate)
        return HistoryPageViewHolder(itemBinding)
    }

    private fun buildHistoryText(): HistoryViewHolder {
        val itemBinding = getBinding(HistoryItemBinding::inflate)
        return HistoryViewHolder(itemBinding)
    }

    private fun buildHistoryConversation(): HistoryConversationViewHolder {
        val itemBinding = getBinding(HistoryConversationItemBinding::inflate)
        return HistoryConversationViewHolder(itemBinding)
    }

    private fun buildNativeSmall(activity: Activity): AdHolder {
        val itemBinding = getBinding(HistoryAdItemBinding::inflate)
        return AdHolder(itemBinding, activity)
    }

    /**
     * Passing false for attachToParent lets the parent supply only the layout params, and
     * RecyclerView attaches the view itself later.
     */
    private fun <ViewBind : ViewBinding> getBinding(bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ViewBind): ViewBind {
        return bindingInflater.invoke(LayoutInflater.from(parent.context), parent, false)
    }
}
