/*
 * Shows a selectable list of languages, each row with a flag, a name, a highlight for the current
 * language and an icon for the state of its translation-model download. `languages` is the full
 * list and `list` is the shown one; `filter` rebuilds the shown list from the full one, and every
 * other mutator changes items in `languages` before the affected rows are redrawn. Row taps and
 * status-icon taps both reach `listener`, each tagged with an `Action`.
 * `setAvailableOfflineLanguages` marks downloaded languages, moves them to the front and then
 * resets any search through `filter("")`.
 */
package camera.translator.app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import camera.translator.app.R
import camera.translator.app.databinding.LangItemBinding
import camera.translator.app.utils.ext.setOnClickListenerGlobalWithProtect

import com.brinotix.base.MapLoader
import com.brinotix.base.entities.LangData
import com.brinotix.base.entities.RemoteModelStatus
import com.brinotix.database.AppDatabase
import com.google.mlkit.nl.translate.TranslateLanguage

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LanguageAdapter(
    private val context: Context,
    private val list: ArrayList<LangData>,
    private val currentLang: String,
    val type: LanguageType,
    var listener: (LangData, LanguageType, Action, Int) -> Unit
) :
    RecyclerView.Adapter<LanguageAdapter.ItemViewHolder>(), KoinComponent {

    /**
     * Copies the caller's items at construction time, but the references are shared, so a status
     * set here is also seen through `list`; `filter` clears and refills the caller's `list` in
     * place.
     */
    private val languages = ArrayList<LangData>(list)

    @Suppress("MemberVisibilityCanBePrivate")
    val database: AppDatabase by inject()

    enum class LanguageType { ALL, LAST }
    enum class Action { CHANGE_LANGUAGE, DOWNLOAD_LANGUAGE }

    inner class ItemViewHolder(itemView: LangItemBinding) : RecyclerView.ViewHolder(itemView.root) {

        private val imgFlag: CircleImageView = itemView.imgFlag
        private val imgLanguageIsSelected: AppCompatImageView = itemView.langCheck
        private val languageBackground: ConstraintLayout = itemView.root
        private val tvLanguageName: TextView = itemView.tvLanguageName
        private val imgLanguageStatus: ImageView = itemView.imgLanguageStatus
        private val progressDownload: ProgressBar = itemView.progressDownload

        /**
         * Every view state is set again here because holders are recycled, so no state from a
         * previous row is carried over.
         */
        fun bind(languageData: LangData, position: Int) {
            imgLanguageStatus.setImageResource(R.drawable.ic_cloud_download)
            tvLanguageName.text = languageData.languageName
            // The highlight needs an exact code match with `currentLang`; all other rows get a
            // transparent background and a normal typeface.
            if (languageData.languageCode == currentLang) {
                languageBackground.setBackgroundResource(R.drawable.lang_item_background)
                tvLanguageName.typeface = Typeface.DEFAULT_BOLD
                imgLanguageIsSelected.visibility = View.VISIBLE

            }else{
                languageBackground.setBackgroundColor(Color.TRANSPARENT)
                tvLanguageName.typeface = Typeface.DEFAULT

                imgLanguageIsSelected.visibility = View.GONE
            }

            MapLoader.loadCountryIconByLanguageCode(context, imgFlag, languageData.languageCode)
            // DOWNLOADED shows the done icon, LOADING swaps the icon for the spinner, and any
            // other status keeps the download icon set at the top of `bind`.
            when (languageData.status) {
                RemoteModelStatus.DOWNLOADED -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    imgLanguageStatus.setImageResource(R.drawable.ic_cloud_downloaded)
                }
                RemoteModelStatus.LOADING -> {
                    imgLanguageStatus.visibility = View.INVISIBLE
                    progressDownload.visibility = View.VISIBLE
                }
                else -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                }
            }
            // `position` is fixed when the row is bound and indexes the shown, possibly filtered,
            // `list`, not `languages`.
            imgLanguageStatus.setOnClickListener {
                listener(languageData, type, Action.DOWNLOAD_LANGUAGE, position)
            }
            itemView.setOnClickListenerGlobalWithProtect {
                listener(languageData, type, Action.CHANGE_LANGUAGE, position)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        // Counts only the shown rows.
        return list.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val view = LangItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    fun setAvailableOfflineLanguages(
        offlineList: List<String>,
        isOfflineTranslate: Boolean = false
    ) {
        // The codes are walked in reverse and each match is moved to index 0, so the front keeps
        // the input order: for [a, b], b is moved first and then a, which gives [a, b, …].
        val languageCodesList = offlineList.toMutableList().asReversed()
        // If no item has exactly `currentLang` as its code, the first occurrence of that code is
        // dropped from the codes and never marked.
        if (languages.firstOrNull { it.languageCode == currentLang } == null) {
            languageCodesList.remove(currentLang)
        }
        languageCodesList.forEach { languageCode ->
            // The codes are ML Kit's, so each item's code is matched as ML Kit's ("zh-CN" is "zh").
            languages.indexOfFirst { TranslateLanguage.fromLanguageTag(it.languageCode) == languageCode }.let {
                // A code that matches no item is ignored.
                if (it >= 0) {
                    val element = languages[it]
                    element.status = RemoteModelStatus.DOWNLOADED
                    languages.removeAt(it)
                    languages.add(0, element)
                }
            }
        }

        // In offline mode only downloaded languages are kept, and their status is reset to NONE,
        // so those rows draw the plain download icon rather than the done icon.
        if(isOfflineTranslate){
            languages.removeAll { it.status != RemoteModelStatus.DOWNLOADED }
            languages.forEach {
                it.status =  RemoteModelStatus.NONE
            }
        }

        // Rebuilds the shown list from `languages` in its new order and refreshes every row; any
        // active search query is discarded.
        filter("")
    }

    fun setItemStatus(
        languageCodes: List<String>?,
        status: RemoteModelStatus
    ) {
        // A null list does nothing, and codes are matched exactly, without the ML Kit mapping. For
        // each code, only the first matching item is updated.
        languageCodes?.forEach { langCode ->
            languages.indexOfFirst { it.languageCode == langCode }.let { ind ->
                if (ind >= 0) {
                    languages[ind].status = status
                    // The row is redrawn at its place in the shown, possibly filtered, list.
                    list.indexOf(languages[ind]).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
                }
            }
        }
    }

    fun filter(str: String) {
        //remove spaces from the query
        val queryFiltered: String = str.replace(" ".toRegex(), "").lowercase(Locale.getDefault())
        list.clear()
        // An empty query shows every language in the order of `languages`.
        if (queryFiltered.isEmpty()) {
            list.addAll(languages)
        } else {
            languages.forEach {
                if(
                    it.languageName.lowercase(Locale.getDefault()).contains(queryFiltered) ||
                    it.languageCode.lowercase(Locale.getDefault()).contains(queryFiltered)
                    ){
                    list.add(it)
                }
            }
        }
        // Redraws all rows, since membership and order may both have changed.
        notifyDataSetChanged()
    }

    /**
     * Every item with the same code takes the new status, but a row is redrawn only if that item
     * is currently shown.
     */
    fun updateElementByLanguageModel(languageModel: LangData) {
        languages.forEachIndexed { _, languageData ->
            if (languageModel.languageCode == languageData.languageCode) {
                languageData.status = languageModel.status
                list.indexOf(languageData).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
            }
        }
    }
}
