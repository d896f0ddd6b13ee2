/*
 * Binds one saved conversation row. It shows the name, wires a delete button that hands the item
 * to the adapter's callback, and opens the conversation screen on a tap with a bundle built from
 * the item. It also loads two flags from the first translation's language codes. The companion
 * flag is shared by every instance and is set on each tap.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import android.util.Log
import androidx.navigation.Navigation
import camera.translator.app.R
import camera.translator.app.databinding.HistoryConversationItemBinding
import camera.translator.app.ui.fragments.conversation.ConversationFragment
import camera.translator.app.utils.ext.setOnClickListenerGlobalWithProtect
import com.brinotix.base.MapLoader
import com.brinotix.database.ConversationTranslateData

class HistoryConversationViewHolder(val binding: HistoryConversationItemBinding) :
    BaseViewHolder(binding) {
    override fun onBindHistoryConversation(
        activity: Activity,
        historyTranslateData: ConversationTranslateData,
        callbackHistoryConversation: CallbackHistoryConversation,
    ) {
        super.onBindHistoryConversation(
            activity,
            historyTranslateData,
            callbackHistoryConversation,
        )
        binding.textName.text = historyTranslateData.name

        // Listeners are replaced on every bind, so a recycled holder always acts on the item it
        // now shows.
        binding.btnDelete.setOnClickListener {
            callbackHistoryConversation.onDelete(historyTranslateData)
        }

        binding.motion.setOnClickListenerGlobalWithProtect {
            // Set before navigate is called, so the flag is already true while the conversation
            // screen is being opened.
            isFromHistory = true
            Navigation.findNavController(itemView)
                .navigate(
                    R.id.conversationFragment,
                    ConversationFragment.getBundleHistory(historyTranslateData)
                )
        }

        // Only the first translation decides both flags. With an empty list, getOrNull gives null
        // and no flag is loaded.
        historyTranslateData.listTranslateData.getOrNull(0)?.langCodeFrom?.let {
            Log.d("checkLanguage", "first lng: $it")
            MapLoader.loadCountryIconByLanguageCode(itemView.context, binding.firstFlagBackImage, it)
        }

        historyTranslateData.listTranslateData.getOrNull(0)?.langCodeTo?.let {
            Log.d("checkLanguage", "second lng: $it")
            MapLoader.loadCountryIconByLanguageCode(itemView.context, binding.secondFlagBackImage, it)
        }


    }

    companion object {

        // Set when the conversation screen is opened from a history item
        var isFromHistory = false

    }
}
