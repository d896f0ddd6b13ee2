/*
 * Shows a conversation of translated messages as a RecyclerView list, with each row inflated from
 * a left or right bubble layout chosen by isLeftData. New data comes in through addItemToAdapter,
 * which appends one message, or addItemsToAdapter, which replaces the whole list. Both compute a
 * DiffUtil diff from the current item list to the new list, dispatch it, then store the new list.
 * Tapping a row's sound icon launches a coroutine on the given scope that selects a language on
 * the injected translator and passes the translated text to speakOrStop.
 */
package camera.translator.app.ui.fragments.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.R
import com.brinotix.base.EventUtil
import com.brinotix.base.MapLoader
import com.brinotix.database.TranslateData
import com.brinotix.translate.SpeechTranslatorUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RvAdapterChat (val scope: CoroutineScope, val context: Context) : RecyclerView.Adapter<RvAdapterChat.Holder>(), KoinComponent {
    val translator: SpeechTranslatorUtil by inject()
    /**
     * ChatDiffUtil reads this as the old list, so it must keep the previous contents until the
     * diff has been computed and dispatched.
     */
    var item: List<TranslateData> = ArrayList()

    // Layout resource ids double as view types
    private val LEFT = R.layout.rv_item_chat
    private val RIGHT = R.layout.rv_item_chat_right

    fun addItemToAdapter(data: TranslateData){

        // Builds a copy so the old list stays intact for the diff; for example, 3 current items
        // give a 4-item list and one insertion at position 3.
        val list = arrayListOf<TranslateData>()
        list.addAll(item)
        list.add(data)
        val compareArray = ChatDiffUtil(list)
        val diff = DiffUtil.calculateDiff(compareArray)
        diff.dispatchUpdatesTo(this)
        item = list
    }

    fun addItemsToAdapter(list: List<TranslateData>){

        val compareArray = ChatDiffUtil(list)
        val diff = DiffUtil.calculateDiff(compareArray)
        diff.dispatchUpdatesTo(this)
        item = list
    }

    /**
     * Returns a layout id, so onCreateViewHolder can inflate the view type directly.
     */
    override fun getItemViewType(position: Int): Int {
        val item = item[position]
        return if (item.isLeftData){
            LEFT
        } else{
            RIGHT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Holder(v)
    }

    override fun getItemCount(): Int {
        return item.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(item[position])
    }

    inner class ChatDiffUtil(private val newList: List<TranslateData>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return item.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Identity and content use the same equality test, so an edited message shows up as a
         * removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return item[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return item[oldItemPosition] == newList[newItemPosition]
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val trText: TextView = view.findViewById(R.id.text)
        private val sound: ImageView = view.findViewById(R.id.soundIcon)
        private val flag: ImageView = view.findViewById(R.id.flagImg)
        private val flagBack: View = view.findViewById(R.id.chatItemFlag)

        init {
            // Clips the flag image to the outline of this view's background shape.
            flagBack.clipToOutline = true
        }

        /**
         * Both branches set the same texts and flag from langCodeFrom. They differ only in which
         * translator language is selected before speaking, and right rows also log an event. The
         * listener is set on every bind because holders are reused.
         */
        fun bind(item: TranslateData) {
            if (item.isLeftData) {
                title.text = item.text
                trText.text = item.translateText
                sound.setOnClickListener{
                    scope.launch {
                        translator.selectSecondLang()
                        translator.speakOrStop(item.translateText)
                    }
                }
                MapLoader.loadCountryIconByLanguageCode(context,flag, item.langCodeFrom)
            } else {
                title.text = item.text
                trText.text = item.translateText
                sound.setOnClickListener{
                    EventUtil.sendEvent(context, "convers_listen")
                    scope.launch {
                        translator.selectFirstLang()
                        translator.speakOrStop(item.translateText)
                    }
                }
                MapLoader.loadCountryIconByLanguageCode(context,flag, item.langCodeFrom)
            }
        }
    }

}
