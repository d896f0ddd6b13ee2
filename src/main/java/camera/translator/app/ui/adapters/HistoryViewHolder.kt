/*
 * Fills one history row with the source and translated text and a flag for each of the two
 * language codes. The voice, copy, share and delete buttons each pass the row's own entry back
 * through the adapter's callback. Listeners are set again on each bind, replacing those from the
 * row's earlier entry.
 */
package camera.translator.app.ui.adapters

import android.app.Activity

import camera.translator.app.databinding.HistoryItemBinding

import com.brinotix.base.EventUtil
import com.brinotix.base.MapLoader
import com.brinotix.database.HistoryDB

class HistoryViewHolder(val binding: HistoryItemBinding) : BaseViewHolder(binding) {
    override fun onBindHistoryText(activity: Activity, historyDB: HistoryDB, callbackHistory: BaseViewHolder.CallbackHistoryText) {
        super.onBindHistoryText(activity, historyDB, callbackHistory)
        binding.historyText.setText(historyDB.text)
        binding.historyTranslatedText.setText(historyDB.translate)

        binding.btnVoice.setOnClickListener {
            EventUtil.sendEvent(itemView.context, "history_listen")
            callbackHistory.onVoice(historyDB)
        }


        binding.btnCopy.setOnClickListener {
            callbackHistory.onCopy(historyDB)
        }

        binding.btnShare.setOnClickListener {
            callbackHistory.onShare(historyDB)
        }

        binding.btnDelete.setOnClickListener {
            callbackHistory.onDelete(historyDB)
        }
        // Flags are picked by language code: textLangCode for the source text and
        // translateLangCode for the translation.
        MapLoader.loadCountryIconByLanguageCode(itemView.context, binding.firstFlagBackImage, historyDB.textLangCode)
        MapLoader.loadCountryIconByLanguageCode(itemView.context, binding.secondFlagBackImage, historyDB.translateLangCode)

    }
}
