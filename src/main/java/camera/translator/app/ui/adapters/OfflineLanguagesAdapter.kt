/*
 * Backs a RecyclerView of offline languages. It keeps the visible list plus an unfiltered copy,
 * narrows the visible list by a search string, and marks rows as loading by language code. Each
 * row shows a flag, the name and a status icon or progress bar. A tap goes to the supplied
 * callback unless the row is loading.
 */
package camera.translator.app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import camera.translator.app.R
import camera.translator.app.databinding.ItemOfflineLanguageBinding

import com.brinotix.base.MapLoader
import com.brinotix.base.entities.LangData
import com.brinotix.base.entities.RemoteModelStatus

class OfflineLanguagesAdapter(
    languagesData: MutableList<LangData>,
    private val itemClickListener: (LangData, Int) -> Unit
) : RecyclerView.Adapter<OfflineLanguagesAdapter.OfflineLanguageViewHolder>() {
    /**
     * The constructor list is held as is, not copied, so filter() clears and refills the caller's
     * own list object.
     */
    private var languages: MutableList<LangData> = languagesData
    private val fullLanguagesList = arrayListOf<LangData>()

    init {
        // Unfiltered copy used by filter() to rebuild the visible list
        fullLanguagesList.addAll(languages)
    }

    /**
     * Replaces the visible list and rebuilds the unfiltered copy from it, so any earlier filter is
     * dropped until filter() runs again.
     */
    fun setItems(languageItemList: MutableList<LangData>) {
        this.languages = languageItemList
        fullLanguagesList.clear()
        fullLanguagesList.addAll(languageItemList)
        notifyDataSetChanged()
    }

    /**
     * Codes are looked up in the visible list only, so a code that is filtered out or unknown is
     * skipped, and null does nothing. With duplicate codes only the first match is marked. The
     * status is set on the shared LangData object, so the unfiltered copy sees LOADING as well.
     */
    fun setLoadingItems(languageCodeList: List<String>?) {
        languageCodeList?.forEach { languageCode ->
            val position = languages.indexOfFirst { it.languageCode == languageCode }
            if (position >= 0) {
                languages[position].status = RemoteModelStatus.LOADING
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineLanguageViewHolder {
        val binding =
            ItemOfflineLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfflineLanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfflineLanguageViewHolder, position: Int) {
        holder.bind(languages[position], position)
    }

    override fun getItemCount(): Int = languages.size

    fun filter(text: String) {
        // Every space is removed and the text lowercased, so "Fr en" becomes "fren" and still
        // matches "French" by substring.
        val newText = text.replace(" ".toRegex(), "").lowercase()

        languages.clear()
        // An empty search, including one made only of spaces, brings back the whole unfiltered
        // list.
        if (newText.isEmpty()) languages.addAll(fullLanguagesList)
        else for (item in fullLanguagesList) {
            if (item.languageName.lowercase().contains(newText) || item.languageCode.lowercase()
                    .contains(newText)
            ) languages.add(item)
        }
        notifyDataSetChanged()
    }

    inner class OfflineLanguageViewHolder(binding: ItemOfflineLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val imgFlag = binding.imgFlag
        private val tvLanguageName = binding.tvLanguageName
        private val imgLanguageStatus = binding.imgLanguageStatus
        private val progressDownload = binding.progressDownload

        /**
         * Holders are reused across rows, so the icon is reset to the download drawable before the
         * status is applied. The position passed to the listener is the one at bind time.
         */
        fun bind(langData: LangData, position: Int) {
            MapLoader.loadCountryIconByLanguageCode(imgFlag.context, imgFlag, langData.languageCode)
            tvLanguageName.text = langData.languageName
            imgLanguageStatus.setImageResource(R.drawable.ic_cloud_download)
            when (langData.status) {
                RemoteModelStatus.DOWNLOADED -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    imgLanguageStatus.setImageResource(R.drawable.ic_cloud_downloaded)

                    // Downloaded rows take taps the same way as rows not yet downloaded, and only
                    // the icon differs.
                    itemView.setOnClickListener {
                        itemClickListener.invoke(
                            langData,
                            position
                        )
                    }
                }
                RemoteModelStatus.LOADING -> {
                    // INVISIBLE rather than GONE keeps the icon's space so the row does not shift
                    // while the progress bar shows. A loading row takes no taps, also from a
                    // listener left by an earlier bind of this holder.
                    imgLanguageStatus.visibility = View.INVISIBLE
                    progressDownload.visibility = View.VISIBLE
                    itemView.setOnClickListener(null)
                }
                else -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE

                    itemView.setOnClickListener {
                        itemClickListener.invoke(
                            langData,
                            position
                        )
                    }
                }
            }
        }
    }
}
