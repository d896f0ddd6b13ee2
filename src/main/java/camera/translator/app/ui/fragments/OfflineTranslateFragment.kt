/*
 * Shows the languages that can be translated offline and lets a premium user download or delete
 * each one's ML Kit model. The list is built from three string-array resources and shown at once.
 * It is replaced when the downloaded-models query returns, with downloaded languages sorted first.
 * A tap goes through the adapter callback: a downloaded entry is deleted, any other is downloaded
 * through startLoading. Each completion changes the tapped LangData in place and refreshes that
 * row by its position. The view model's loading list is observed to mark rows that are still
 * downloading.
 */
package camera.translator.app.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import camera.translator.app.R
import camera.translator.app.databinding.FragmentOfflineTranslateBinding
import camera.translator.app.ui.adapters.OfflineLanguagesAdapter

import com.brinotix.base.entities.LangData
import com.brinotix.base.entities.OfflineTranslate
import com.brinotix.base.entities.RemoteModelStatus
import com.brinotix.base.offline.OfflineLanguagesViewModel
import com.google.mlkit.nl.translate.TranslateLanguage

import java.util.Locale

class OfflineTranslateFragment : BaseFragment() {

    private lateinit var binding: FragmentOfflineTranslateBinding
    /**
     * Created in bindOfflineRecycler, which onViewCreated calls after setupListeners. The search
     * listener reads it only when the query text changes.
     */
    var offlineLanguagesAdapter: OfflineLanguagesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOfflineTranslateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        bindOfflineRecycler()
    }

    private fun setupListeners() {
        val toolbarTitle = getString(R.string.offline)
        initTopHead(toolbarTitle, false, false, isClearVisible = false, isSearchVisible = true)
        // searchView comes from the head set up by initTopHead. Every text change filters the
        // adapter. Submit only consumes the event.
        searchView?.setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                offlineLanguagesAdapter!!.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
        })
    }

    private fun bindOfflineRecycler() {
        // Scoped to this fragment, so it is shared by the observer and the downloaded-list
        // callback below.
        val viewModel = ViewModelProvider(this)[OfflineLanguagesViewModel::class.java]

        val defaultLanguageItemList = getDefaultLanguageItemList()
        Log.d("CheckItems", "LANGUAGES SIZE: " + defaultLanguageItemList.size)
        for (data in defaultLanguageItemList) {
            Log.d("CheckItems", data.languageName)
        }

        // The callback gets the tapped item and its adapter position. Users who are not premium
        // are sent to the premium activity instead.
        offlineLanguagesAdapter =
            OfflineLanguagesAdapter(defaultLanguageItemList) { langData, position ->
                if (isPremiumUser()) {
                    when (langData.status) {
                        RemoteModelStatus.DOWNLOADED -> {
                            // The model code is the lowercased language code, the same form used
                            // for downloads. On completion the item becomes ABSENT and its row is
                            // redrawn.
                            OfflineTranslate().deleteLanguageModel(
                                requireContext(),
                                langData.languageCode!!.lowercase(Locale.ROOT)
                            ) {
                                langData.status = RemoteModelStatus.ABSENT
                                offlineLanguagesAdapter?.notifyItemChanged(position)
                            }
                        }

                        else -> {
                            // Every status other than DOWNLOADED, LOADING included, reaches this
                            // branch.
                            startLoading(
                                langData = langData,
                                position = position,
                                newLocaleCode = langData.languageCode!!.lowercase(Locale.ROOT)
                            )
                        }
                    }
                } else {
                    options.startPremiumActivity(requireActivity())
                }
            }

        binding.bottomRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = offlineLanguagesAdapter
        }

        // Until this returns, the adapter shows the resource list with each LangData's default
        // status.
        OfflineTranslate().getDownloadedLanguagesList(object :
            OfflineTranslate.OnDownloadedLanguagesListListener {
            override fun onSuccess(downloadedLanguages: List<String>) {
                // Downloaded languages are listed first
                val updatedDownloaded = getDefaultLanguageItemList().map {
                    // Downloaded models are matched by ML Kit's code for the lowercased code, the
                    // same code used when downloading or deleting ("zh-CN" is "zh"). A code is
                    // DOWNLOADED only on a match; anything else becomes ABSENT.
                    val status =
                        if (downloadedLanguages.contains(TranslateLanguage.fromLanguageTag(it.languageCode!!.lowercase(Locale.ROOT))))
                            RemoteModelStatus.DOWNLOADED
                        else RemoteModelStatus.ABSENT
                    // Fresh LangData objects are built here. After setItems, taps receive these
                    // objects rather than the ones from the first list.
                    LangData(
                        languageCode = it.languageCode,
                        languageName = it.languageName,
                        status = status
                    )
                }.sortedBy { it.status != RemoteModelStatus.DOWNLOADED }.toMutableList()

                // sortedBy on a Boolean puts false first and keeps the original order within each
                // group. For example, [fr ABSENT, de DOWNLOADED, es ABSENT] becomes [de, fr, es].
                offlineLanguagesAdapter?.setItems(updatedDownloaded)
                // Called only once the refreshed list is in the adapter.
                viewModel.checkForDownloadingLanguages()
            }
        })

        viewModel.apply {
            // Bound to the view lifecycle, so updates stop when the view is destroyed.
            loadingLanguagesList.observe(viewLifecycleOwner) { locale ->
                offlineLanguagesAdapter?.setLoadingItems(locale)
            }
        }
    }

    /**
     * Pairs names and codes by index, so the name array must be at least as long as the code
     * array. Codes missing from the offline array are dropped. For example, codes [en, fr, ja]
     * with offline codes [en, ja] give two items.
     */
    fun getDefaultLanguageItemList(): MutableList<LangData> {
        val languageNames = resources.getStringArray(R.array.language_name)
        val languageCodes = resources.getStringArray(R.array.language_code)
        val offlineCodes = resources.getStringArray(R.array.offline_language_code)
        return languageCodes.mapIndexed { i, lang ->
            LangData(languageCode = lang, languageName = languageNames[i])
        }.filter { offlineCodes.contains(it.languageCode) }.toMutableList()
    }

    /**
     * The row is marked LOADING and redrawn before the download starts. In the callback, success
     * sets DOWNLOADED, and both failure and no support set NONE. Any other result leaves the item
     * LOADING, but the row at the position captured at tap time is still refreshed.
     */
    private fun startLoading(langData: LangData, position: Int, newLocaleCode: String) {
        langData.status = RemoteModelStatus.LOADING
        offlineLanguagesAdapter?.notifyItemChanged(position)
        OfflineTranslate().downloadLanguageModel(
            context = requireContext(),
            newLocaleCode = newLocaleCode
        ) { status ->
            when (status) {
                OfflineTranslate.DownloadLanguageStatus.DOWNLOADED -> {
                    langData.status = RemoteModelStatus.DOWNLOADED
                }

                OfflineTranslate.DownloadLanguageStatus.NOT_DOWNLOADED -> {
                    langData.status = RemoteModelStatus.NONE
                }

                OfflineTranslate.DownloadLanguageStatus.NOT_SUPPORT -> {
                    langData.status = RemoteModelStatus.NONE
                }

                else -> {}
            }
            offlineLanguagesAdapter?.notifyItemChanged(position)
        }

    }

}
