/*
 * Shows saved translation history entries in a RecyclerView. Each entry's viewTypeId selects the
 * holder kind, which ViewHolderFactory builds. On every bind the adapter hands the holder a
 * callback that sends an analytics event and then passes the entry to the view model, Options or
 * the speech translator. The translator, database and options are injected through Koin and
 * resolved on first use.
 */
package camera.translator.app.ui.adapters

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import camera.translator.app.repository.HistoryViewModel
import camera.translator.app.utils.Options

import com.brinotix.base.EventUtil
import com.brinotix.database.AppDatabase
import com.brinotix.database.HistoryDB
import com.brinotix.database.ViewHolderType
import com.brinotix.translate.SpeechTranslatorUtil

import java.util.ArrayList

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HistoryTextAdapter(val activity: Activity, var listHistory: ArrayList<HistoryDB>, val historyViewModel: HistoryViewModel) : RecyclerView.Adapter<BaseViewHolder>(), KoinComponent {

    val translator: SpeechTranslatorUtil by inject()
    val database: AppDatabase by inject()
    val options: Options by inject()

    /**
     * The raw viewType comes from getItemViewType, so ViewHolderType.get must map each viewTypeId
     * stored on a HistoryDB back to a holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = ViewHolderFactory(parent).getHistory(activity, ViewHolderType.get(viewType))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {


        (holder as? AdHolder)?.bind()

        // A fresh callback is built per bind and gets the entry as an argument, so it holds no
        // position of its own.
        val callback = object : BaseViewHolder.CallbackHistoryText {
            override fun onDelete(historyDB: HistoryDB) {
                EventUtil.sendEvent(activity, "history_delete")
                historyViewModel.delete(historyDB)
            }

            override fun onCopy(historyDB: HistoryDB) {
                EventUtil.sendEvent(activity, "history_copy")
                options.copyToClickBoard(historyDB.translate)
            }

            override fun onShare(historyDB: HistoryDB) {
                EventUtil.sendEvent(activity, "history_share")
                options.shareText(historyDB.translate)
            }

            override fun onVoice(historyDB: HistoryDB) {
                EventUtil.sendEvent(activity, "history_listen")
                // The language is set from translateLangCode before speaking, so the translated
                // text is read in its own language rather than the last one chosen.
                translator.selectLangByCode(historyDB.translateLangCode)
                translator.speakOrStop(historyDB.translate)
            }

        }

        // Each holder, ad rows included, also gets the entry and callback for the current
        // position.
        holder.onBindHistoryText(activity, listHistory[position], callback)

    }

    override fun getItemCount(): Int = listHistory.size


    override fun getItemViewType(position: Int): Int = listHistory[position].viewTypeId
}
