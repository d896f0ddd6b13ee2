package camera.translator.app.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import camera.translator.app.R
import camera.translator.app.databinding.FragmentChooseLanguageBinding
import camera.translator.app.ui.adapters.LanguageAdapter
import com.brinotix.base.LanguageToChange
import com.brinotix.base.LanguagesUtil
import com.brinotix.base.entities.LangData
import com.brinotix.base.entities.OfflineTranslate
import com.brinotix.base.entities.RemoteModelStatus
import com.brinotix.base.offline.OfflineLanguagesViewModel
import com.brinotix.database.FirstLangCacheData
import com.brinotix.database.FirstSelectedLang
import com.brinotix.database.SecondLangCacheData
import com.brinotix.database.SecondSelectedLang
import com.google.android.material.transition.MaterialSharedAxis
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.inject

/**
 * Picks the source or target language, as given by ARG_LANGUAGE_TO_CHANGE. The top list shows
 * recent choices and the bottom list shows all languages.
 */
class ChooseLanguageFragment : BaseFragment() {
    private lateinit var binding: FragmentChooseLanguageBinding
    private var languageToChange: LanguageToChange = LanguageToChange.LANGUAGE_FROM

    lateinit var list:ArrayList<LangData>
    lateinit var adapter: LanguageAdapter
    var langJob: Job? = null
    var start = true
    private val languagesUtil: LanguagesUtil by inject()

     /**
      * mRecyclerViewAdapter backs the full list (ALL). mRecentAdapter backs the recent list
      * (LAST).
      */
     private var mRecyclerViewAdapter: LanguageAdapter? = null
     private var mRecentAdapter: LanguageAdapter? = null
     private lateinit var langList: Array<String>
     private lateinit var langCodeList: Array<String>

    /**
     * This lambda handles clicks on a RecyclerView and receives the following parameters:
     * - langData: The data model of the language item.
     * - type: The type of language item (ALL, LAST, etc.).
     * - action: The action associated with the click (CHANGE_LANGUAGE, DOWNLOAD_LANGUAGE, etc.).
     * - position: The position of the clicked item within the list.
     */
    private val clickHandler: (langData: LangData, type: LanguageAdapter.LanguageType, action: LanguageAdapter.Action, position: Int) -> Unit =
        { langData, type, action, position ->
            when (action) {
                LanguageAdapter.Action.CHANGE_LANGUAGE -> {
                    // If the action is to change the language
                    when (languageToChange) {
                        LanguageToChange.LANGUAGE_FROM -> {
                            // If changing the 'from' language
                            requireActivity().lifecycleScope.launch(Dispatchers.IO) {
                                // Update the first selected language and cache data
                                database.languageDao().updateFirstLang(
                                    FirstSelectedLang(langCode = langData.languageCode)
                                )
                                database.languageDao().updateFirstCache(
                                    FirstLangCacheData(langData.languageCode, Date().time)
                                )
                            }
                        }
                        LanguageToChange.LANGUAGE_TO -> {
                            // If changing the 'to' language
                            requireActivity().lifecycleScope.launch(Dispatchers.IO) {
                                // Update the second selected language and cache data
                                database.languageDao().updateSecondCache(SecondLangCacheData(langData.languageCode, Date().time))
                                database.languageDao().updateSecondLang(SecondSelectedLang(langCode = langData.languageCode))
                            }
                        }
                        else -> {}
                    }
                    // The database writes above run on IO and are not awaited before navigating
                    // back.
                    findNavController().popBackStack() // Navigate back to the previous screen
                }

                LanguageAdapter.Action.DOWNLOAD_LANGUAGE -> {
                    // If the action is to download language model
                    val localeCode = langData.languageCode.lowercase() // Convert language code to lowercase

                    // Check if user is a premium user
                    if (isPremiumUser()) {
                        // Handle language model download/deletion based on its status
                        when (langData.status) {
                            RemoteModelStatus.DOWNLOADED -> {
                                val offlineTranslate = OfflineTranslate()
                                offlineTranslate.deleteLanguageModel(requireContext(), localeCode) {
                                    // ABSENT is the same status that showLanguages gives to
                                    // offline-capable codes that are not downloaded.
                                    langData.status = RemoteModelStatus.ABSENT

                                    // Update UI based on the type of language item
                                    when (type) {
                                        // The tapped list is refreshed by position. The other list
                                        // is matched by language, because a position in one list
                                        // says nothing about the other.
                                        LanguageAdapter.LanguageType.ALL -> {
                                            mRecyclerViewAdapter?.notifyItemChanged(position)
                                            mRecentAdapter?.updateElementByLanguageModel(langData)
                                        }

                                        LanguageAdapter.LanguageType.LAST -> {
                                            mRecyclerViewAdapter?.updateElementByLanguageModel(langData)
                                            mRecentAdapter?.notifyItemChanged(position)
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Every status other than DOWNLOADED starts a download.
                                startLoading(langData, position, localeCode, type)
                            }
                        }
                    } else {
                        // If user is not premium, start the premium activity
                        options.startPremiumActivity(requireActivity())
                    }
                }
            }
        }

    companion object {
        const val ARG_LANGUAGE_TO_CHANGE = "languageToChange"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the activity window and is never cleared in this class.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        
        arguments?.let {
            // A missing argument, or one of another type, leaves the default LANGUAGE_FROM.
            if (it.getSerializable(ARG_LANGUAGE_TO_CHANGE) != null && it.getSerializable(
                    ARG_LANGUAGE_TO_CHANGE) is LanguageToChange) {
                languageToChange = it.getSerializable(ARG_LANGUAGE_TO_CHANGE) as LanguageToChange
            }
        }

        // A missing "fromChat" counts as false and uses the shared-element move transition.
        if (arguments?.getBoolean("fromChat") ?: false) {
            enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
            returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        } else {
            sharedElementEnterTransition =
                TransitionInflater.from(context).inflateTransition(android.R.transition.move)
        }

        // The enter transition waits until the recent-languages flow first emits in showLastLang,
        // so the screen is not shown with an empty top list.
        postponeEnterTransition()
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding=FragmentChooseLanguageBinding.inflate(inflater, container, false)
        return binding.root


    }

    private fun startAnimation() {
        lifecycleScope.launch {
            binding.let {
                animateView(it.textView6)
                animateView(it.topRv)
                animateView(it.textView7, 0)
                animateView(it.bottomRv, 0)
                // searchView and back can be null, so each is animated only when present.
                searchView?.let { searchView ->
                    animateView(searchView, 0, 250L, 10f)
                }
                back?.let { backView ->
                    animateView(backView, 0, 250L, 10f)
                }
            }
        }
    }
    /**
     * The view is hidden and shifted before the delay so it cannot flash in place first. With the
     * defaults it fades in and slides up 80 px over 250 ms. time is the wait in milliseconds
     * before starting.
     */
    private suspend fun animateView(view: View, time: Long =0,animTime :Long=250L, transitionDt:Float =80f ) {
        view.alpha = 0f // Set initial alpha to 0 to make it invisible at the start of the animation.
        view.translationY = transitionDt // Move the view down initially by transitionDt pixels.
        delay(time)//set delay
        view.animate()
            .setDuration(animTime) // Set the duration of the animation.
            .alpha(1f) // Animate the alpha to 1 to make the view fully visible.
            .translationY(0f) // Animate the view back to its original position.
            .setInterpolator(DecelerateInterpolator()) // Use a DecelerateInterpolator for a smoother animation.
            .start() // Start the animation.
    }
    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the top head with the title
        initTopHead(
            getString(R.string.languages),
            isSpeakVisible = false,
            isSearchVisible = true,
            isClearVisible = false,
            isHistoryVisible = false
        )

        // Set up the layout manager for the top RecyclerView
        binding.topRv.layoutManager = LinearLayoutManager(requireContext())

        // Set up a click listener for the search view
        searchView?.setOnSearchClickListener {
            title?.visibility = View.GONE
            back?.visibility = View.GONE
        }

        // Set up a listener for when the search view is closed
        searchView?.setOnCloseListener {
            title?.visibility = View.VISIBLE
            back?.visibility = View.VISIBLE
            // Returning false lets SearchView carry out its normal collapse.
            false
        }

        // Set up a listener for changes in the search query
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true means SearchView takes no default action on submit. Filtering
                // happens as the text changes.
                return true // Indicate that the submit action has been handled
            }

            // Handle changes in the search query
            override fun onQueryTextChange(newText: String): Boolean {
                // This relies on initRv having set the adapter before the user types.
                mRecyclerViewAdapter!!.filter(newText) // Filter the language list based on the search text
                return true // Indicate that the change action has been handled
            }
        })

        // initData must run before initRv, because initRv reads list.
        initData() // Initialize data for the language list
        showLastLang() // Show recently selected languages
        initRv() // Initialize the main RecyclerView

    }

    private fun initData() {
        // Initialize the list by retrieving all languages from the languages utility
        list = languagesUtil.getAllLanguages()
    }

    private fun initRv() {
        binding.bottomRv.layoutManager = LinearLayoutManager(requireContext())

        // Initialize the adapter for the bottom RecyclerView
        mRecyclerViewAdapter = LanguageAdapter(
            requireContext(),
            list,
            currentLang(),
            LanguageAdapter.LanguageType.ALL,
            clickHandler
        )

        binding.bottomRv.adapter = mRecyclerViewAdapter
    }

    private fun showLastLang() {

        val isFirstLang = languageToChange == LanguageToChange.LANGUAGE_FROM

        // Any earlier collector is cancelled first, so only one flow updates the top list.
        langJob?.cancel()

        // Select the appropriate flow of languages from the cache based on whether it's the first or second language
        langJob = lifecycleScope.launch {
            if (isFirstLang) {
                database.languageDao().getFirstCacheFlow()
                    .map { list -> list.map { it.langCode } }
                    .flowOn(Dispatchers.IO)
                    .collect { list ->
                        withContext(Dispatchers.Main) {
                            showLanguages(list, isFirstLang)
                        }

                        // Every later database change emits again and only refreshes the lists.
                        // The animation and the postponed transition run just once, on the first
                        // emission.
                        if (start) {
                            start = false
                            // Start the animation and postponed enter transition if this is the first collection
                            startAnimation()
                            startPostponedEnterTransition()
                        }
                    }
            } else {
                database.languageDao().getSecondCacheFlow()
                    .map { list -> list.map { it.langCode } }
                    .flowOn(Dispatchers.IO)
                    .collect { list ->
                        withContext(Dispatchers.Main) {
                            showLanguages(list, isFirstLang)
                        }

                        if (start) {
                            start = false
                            // Start the animation and postponed enter transition if this is the first collection
                            startAnimation()
                            startPostponedEnterTransition()
                        }
                    }
            }
        }
    }

    /**
     * An empty cache gets one default entry. For the 'to' side that is the device language if it
     * is in language_code, otherwise "en"; for the 'from' side it is always "en". The
     * language_name and language_code arrays must line up index for index and must contain "en",
     * since indexOf gives -1 for a missing code.
     */
    private fun showLanguages(list: List<String>, isFirstLang: Boolean) {
        val recentLangList = when {
            list.isEmpty() && !isFirstLang -> {
                val defaultLangCode = Locale.getDefault().language
                if (defaultLangCode in langCodeList) {
                    val langName = langList[langCodeList.indexOf(defaultLangCode)]
                    listOf(LangData(defaultLangCode, langName))
                } else {
                    val defaultLangCode = "en"
                    val langName = langList[langCodeList.indexOf(defaultLangCode)]
                    listOf(LangData(defaultLangCode, langName))
                }
            }

            list.isEmpty() && isFirstLang -> {
                val defaultLangCode = "en"
                val langName = langList[langCodeList.indexOf(defaultLangCode)]
                listOf(LangData(defaultLangCode, langName))
            }

            else -> {
                list.map { LangData(it, languagesUtil.getLangNameByCode(it)) }
            }
        }

        // The adapter gets a copy in an ArrayList.
        val recentList = ArrayList(recentLangList)

        // ViewModelProvider(this) returns the same instance for this fragment on every call.
        val offlineLanguagesViewModel: OfflineLanguagesViewModel =
            ViewModelProvider(this)[OfflineLanguagesViewModel::class.java]

        // The top adapter is rebuilt on each emission. With offline translate off, the codes in
        // offline_language_code start as ABSENT, and codes reported as loading are switched to
        // LOADING.
        mRecentAdapter = LanguageAdapter(requireContext(),
            recentList,
            currentLang(),
            LanguageAdapter.LanguageType.LAST,
            clickHandler
        )

        binding.topRv.adapter = mRecentAdapter
        mRecentAdapter?.notifyDataSetChanged()

        if (!preferences!!.isOfflineTranslate) {

            val downloadedList = resources.getStringArray(R.array.offline_language_code).toList()

            mRecentAdapter?.setItemStatus(downloadedList, RemoteModelStatus.ABSENT)
            mRecyclerViewAdapter?.setItemStatus(downloadedList, RemoteModelStatus.ABSENT)


            offlineLanguagesViewModel.loadingLanguagesList.observe(viewLifecycleOwner) { loadingList ->

                mRecentAdapter?.setItemStatus(loadingList, RemoteModelStatus.LOADING)
                mRecyclerViewAdapter?.setItemStatus(loadingList, RemoteModelStatus.LOADING)

            }
        }

        // The downloaded models are fetched again on every emission. Both adapters get them, along
        // with the current offline-translate setting.
        OfflineTranslate().getDownloadedLanguagesList(object :
            OfflineTranslate.OnDownloadedLanguagesListListener {
            override fun onSuccess(downloadedLanguages: List<String>) {

                mRecyclerViewAdapter?.setAvailableOfflineLanguages(
                    downloadedLanguages,
                    preferences!!.isOfflineTranslate
                )
                mRecentAdapter?.setAvailableOfflineLanguages(
                    downloadedLanguages,
                    preferences!!.isOfflineTranslate
                )

                // Running downloads are looked up only when offline translate is off.
                if (!preferences!!.isOfflineTranslate) {
                    offlineLanguagesViewModel.checkForDownloadingLanguages()
                }
            }

        })

    }

    private fun startLoading(
        langData: LangData,
        position: Int,
        newLocaleCode: String,
        type: LanguageAdapter.LanguageType
    ) {
        // The item shows LOADING before the download begins. The callback below then replaces it
        // with the final status and refreshes both lists the same way.
        langData.status = RemoteModelStatus.LOADING
        when (type) {
            LanguageAdapter.LanguageType.ALL -> {
                mRecyclerViewAdapter?.notifyItemChanged(position)
                mRecentAdapter?.updateElementByLanguageModel(langData)
            }

            LanguageAdapter.LanguageType.LAST -> {
                mRecyclerViewAdapter?.updateElementByLanguageModel(langData)
                mRecentAdapter?.notifyItemChanged(position)
            }
        }

        OfflineTranslate().downloadLanguageModel(requireContext(), newLocaleCode) { status ->
            when (status) {
                OfflineTranslate.DownloadLanguageStatus.DOWNLOADED -> {
                    langData.status = RemoteModelStatus.DOWNLOADED
                }

                // A failed download and an unsupported language both end as NONE. A deleted model
                // instead becomes ABSENT.
                OfflineTranslate.DownloadLanguageStatus.NOT_DOWNLOADED -> {
                    langData.status = RemoteModelStatus.NONE
                }

                OfflineTranslate.DownloadLanguageStatus.NOT_SUPPORT -> {
                    langData.status = RemoteModelStatus.NONE
                }
            }

            when (type) {
                LanguageAdapter.LanguageType.ALL -> {
                    mRecyclerViewAdapter?.notifyItemChanged(position)
                    mRecentAdapter?.updateElementByLanguageModel(langData)
                }

                LanguageAdapter.LanguageType.LAST -> {
                    mRecyclerViewAdapter?.updateElementByLanguageModel(langData)
                    mRecentAdapter?.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * runBlocking holds the caller until the stored selection is read. With no stored selection it
     * falls back to "en".
     */
    private fun currentLang(): String {
        return runBlocking {
            if (languageToChange != LanguageToChange.LANGUAGE_FROM) {
                database.languageDao().getSecondLang()?.langCode ?: "en"
            } else {
                database.languageDao().getFirstLang()?.langCode ?: "en"
            }
        }
    }


}
