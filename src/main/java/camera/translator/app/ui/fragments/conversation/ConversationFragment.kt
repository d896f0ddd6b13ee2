/*
 * Runs a two-sided voice translation chat. A left or right mic button launches speech recognition,
 * and the recognized text comes back through one of two activity result launchers into
 * translate(). translate() reads both selected languages from the database, translates with
 * LangJsonParser, appends a TranslateData bubble to RvAdapterChat, and then either speaks the
 * result or just scrolls. The adapter's item list is the shared state: initRv builds it (from a
 * history bundle when one is given), delete replaces it, save names it through a dialog, and
 * onStop writes it back through historyViewModel.updateItem.
 */
package camera.translator.app.ui.fragments.conversation

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import camera.translator.app.App
import camera.translator.app.KeyAd
import camera.translator.app.R
import camera.translator.app.databinding.FragmentConversationBinding
import camera.translator.app.repository.ConversationException
import camera.translator.app.ui.adapters.HistoryConversationViewHolder
import camera.translator.app.ui.dialogs.DialogConversationName
import camera.translator.app.ui.fragments.BaseFragment
import camera.translator.app.ui.fragments.ChooseLanguageFragment
import camera.translator.app.utils.ext.setMargins
import camera.translator.app.utils.ext.setOnClickListenerGlobalWithProtect
import com.brinotix.base.EventUtil
import com.brinotix.base.LanguageToChange
import com.brinotix.base.LanguagesUtil
import com.brinotix.base.PayWallConstants
import com.brinotix.database.ConversationTranslateData
import com.brinotix.database.FirstSelectedLang
import com.brinotix.database.SecondSelectedLang
import com.brinotix.database.TranslateData
import com.brinotix.translate.LangJsonParser
import com.tordazo.supremo.supremo.base.Supremo
import com.google.android.material.transition.MaterialSharedAxis
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class ConversationFragment : BaseFragment() {
    lateinit var binding: FragmentConversationBinding
    /**
     * Null means no chat list exists yet. initRv only builds a new adapter when this is null, so
     * the field outlives the view and keeps messages across view recreation.
     */
    private var adapter: RvAdapterChat? = null
    /**
     * Filled by checkBundleData from the arguments. It stays null for a new chat and is passed
     * as-is to updateItem in onStop.
     */
    private var historyConversation: ConversationTranslateData? = null
    private val languageUtil: LanguagesUtil by inject()
    private val mSpeechRecognizer: SpeechRecognizer by inject()


    companion object {
        private const val KEY_HISTORY = "KEY_HISTORY"
        // Builds the arguments that checkBundleData reads back under the same key, carrying the
        // conversation as a Serializable.
        fun getBundleHistory(conversationTranslateData: ConversationTranslateData) =
            Bundle().apply {
                putSerializable(KEY_HISTORY, conversationTranslateData)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar colour set below only shows while the window draws system bar backgrounds
        // and the translucent status flag is cleared, so both flag changes must come first.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requireActivity().window.setStatusBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.main_bg
            )
        )
        // Forward transitions use true and the back-stack ones use false, so the slide direction
        // reverses when returning.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConversationBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventUtil.sendEvent(requireContext(), "convers_screen_open")
        initTopHead(
            getString(R.string.conversation_item),
            true,
            false,
            false,
            false,
            true
        )
        initRv()
        initLanguageListeners()
        autoSpeak?.apply {
            setOnClickListener {
                EventUtil.sendEvent(requireContext(), "convers_auto_speak")
                clickOnAutoSpeak()
            }
        }
        back?.setOnClickListener {
            EventUtil.sendEvent(requireContext(), "convers_back_icon")
            lifecycleScope.launch {
                Supremo.showInter(
                    requireActivity(),
                    KeyAd.INTER_BACK
                ) {
                    // Runs from the callback passed to Supremo.showInter. It waits 500 ms on the
                    // main thread before navigating.
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            delay(500)
                            // The static flag is reset before navigating, so only the first back
                            // press after opening from history returns to the history screen;
                            // later ones go to the menu.
                            if (HistoryConversationViewHolder.isFromHistory) {
                                HistoryConversationViewHolder.isFromHistory = false
                                findNavController().navigate(R.id.historyFragment)
                            } else {
                                findNavController().navigate(R.id.action_conversationFragment_to_menuFragment)
                            }
                        }
                    }
                }

            }
        }

        adIcon?.setOnClickListener {
            PayWallConstants.PAYWALL_TALK_SCREEN_OPEN=true
            EventUtil.sendEvent(requireContext(), "convers_prem")
            clickOnPremium()
        }
        // Both language buttons open the same chooser. LANGUAGE_FROM or LANGUAGE_TO tells it which
        // side to change, and "fromChat" marks that it was opened from this screen.
        binding.firstLang.setOnClickListenerGlobalWithProtect {
            findNavController().navigate(
                R.id.action_conversationFragment_to_chooseLanguageFragment,
                bundleOf(
                    Pair(ChooseLanguageFragment.ARG_LANGUAGE_TO_CHANGE, LanguageToChange.LANGUAGE_FROM),
                    Pair("fromChat", true)

                )
            )
        }
        binding.secondLang.setOnClickListenerGlobalWithProtect {
            findNavController().navigate(
                R.id.action_conversationFragment_to_chooseLanguageFragment,
                bundleOf(
                    Pair(ChooseLanguageFragment.ARG_LANGUAGE_TO_CHANGE, LanguageToChange.LANGUAGE_TO),
                    Pair("fromChat", true)
                )
            )
        }
        binding.leftSpeakToText.setOnClickListenerGlobalWithProtect {
            EventUtil.sendEvent(requireContext(),  "convers_voice_first_lang")
            voiceInput(true)

        }
        binding.rightSpeakToText.setOnClickListenerGlobalWithProtect {
            EventUtil.sendEvent(requireContext(),  "convers_voice_second_lang")
            voiceInput(false)
        }
        // Clears the adapter so initRv builds a new one. When the fragment was opened with a
        // history bundle, initRv reloads that saved list rather than starting empty.
        deleteIcon?.setOnClickListener {
            EventUtil.sendEvent(requireContext(), "convers_delete")
            adapter = null
            initRv()
        }
        btnSave?.setOnClickListener {

            // checkResult is null when there is no adapter. showException then shows nothing,
            // because it ignores null.
            val checkResult = adapter?.item?.let {
                historyViewModel.checkListTranslateData(
                    it
                )
            }
            // Only SUCCESSFULLY opens the naming dialog. Any other ConversationException shows its
            // message as a long toast.
            if (checkResult == ConversationException.SUCCESSFULLY) {
                showDialog()
            } else {
                showException(checkResult)
            }

        }
        binding.changeLang.setOnClickListener {
            EventUtil.sendEvent(requireContext(), "convers_reverb")
            lifecycleScope.launch {
                // Swaps the two languages. The label flows collected in initLanguageListeners then
                // update both buttons.
                languageUtil.change()
                binding.changeLang.apply {
                    // Adding 360 to the current rotation spins the button one full turn from
                    // wherever it is, for example from 720 to 1080.
                    animate()
                        .rotation(rotation + 360f)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setDuration(250)
                        .start()

                    // The button stays unclickable for 1000 ms, longer than the 250 ms spin, so
                    // rapid taps cannot start overlapping swaps.
                    isClickable = false
                }
                delay(1000)
                binding.changeLang.isClickable = true
            }


        }
        if (App.isPremium()) {
            binding.include.autoSpeak.setMargins(0, 0, 5, 0)
        }
    }
    private fun showDialog() {
        
        // On confirm, the current list is stored under the entered name and a toast is shown.
        // Nothing happens if the adapter is null.
        DialogConversationName(
            requireActivity(),
            historyViewModel,
            object : DialogConversationName.Callback {
                override fun onResult(nameDialog: String) {
                    adapter?.item?.let {
                        historyViewModel.addItem(it, nameDialog)
                        Toast.makeText(context, R.string.dialog_saved, Toast.LENGTH_LONG).show()
                    }

                }

            }
        ).show()

    }

    private fun showException(checkResult: ConversationException?) {
        checkResult?.let {
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
        }
    }


    private fun initLanguageListeners() {

        // Each flow gets its own coroutine because collect suspends for as long as the flow runs.
        // Using the view lifecycle scope stops collection when the view is destroyed, so binding
        // is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            languageUtil.observeFirstLanguageChanges().collect { lang ->
                binding.firstLang.setText(lang.languageName)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            languageUtil.observeSecondLanguageChanges().collect { lang ->
                binding.secondLang.setText(lang.languageName)
            }
        }


    }


    /**
     * isLeft picks the direction: left translates from the first language to the second, right
     * from the second to the first. Database reads and the translation run on the IO dispatcher,
     * and adapter and view updates resume on the lifecycle scope's dispatcher.
     */
    private fun translate(text: String, isLeft: Boolean) = lifecycleScope.launch {

        var firstLang = withContext(Dispatchers.IO) { database.languageDao().getFirstLang() }
        // With no stored first language, the device locale's language code is used. A missing
        // second language falls back to a default SecondSelectedLang().
        if (firstLang == null) {
            firstLang = FirstSelectedLang()
            firstLang.langCode = Locale.getDefault().language
        }
        val secondLang = withContext(Dispatchers.IO) {
            database.languageDao().getSecondLang() ?: SecondSelectedLang()
        }
        val translateRez = withContext(Dispatchers.IO) {
            if (isLeft) LangJsonParser.translate(
                text,
                firstLang.langCode,
                secondLang.langCode
            )
            else LangJsonParser.translate(text, secondLang.langCode, firstLang.langCode)
        }
        // An empty result adds no bubble and plays no speech.
        if (translateRez.isEmpty()) {
            return@launch
        }
        // Only the part before the dictionary block is shown
        val translate = if (translateRez.split("\n\n###dict").size > 1) {
            val s = translateRez.split("\n\n###dict")[1]
            var ok = translateRez.split("\n\n###dict")[0]
            ok += "#ARR#"
            for (i in s.split("\n").indices) {
                ok += if (i != translateRez.split("\n\n###dict").lastIndex) {
                    s.split("\n")[i] + "#ARR#"
                } else {
                    s.split("\n")[i]
                }
            }
            translateRez.split("\n\n###dict")[0]

        } else {
            // Without the marker, split returns one element, so the whole result is kept. For
            // example, "Hola" stays "Hola", while "Hola\n\n###dict\nx" also yields "Hola".
            translateRez.split("\n\n###dict")[0]
        }

        // For a right-side phrase the bubble stores source second and target first with the flag
        // false. The left branch stores the reverse with true, so the flag always equals isLeft.
        if (!isLeft) {
            adapter?.addItemToAdapter(
                TranslateData(
                    0,
                    text,
                    translate,
                    secondLang.langCode,
                    firstLang.langCode,
                false
                )
            )
            // Any speech still playing is stopped before the new bubble. When auto-speak is off,
            // the code scrolls and returns early, so speak below runs only with auto-speak on,
            // after the target language's voice is selected.
            translator.stopSpeech()
            if (autoSpeakPref) translator.selectFirstLang()
            else {
                binding.rv.smoothScrollToPosition((adapter?.itemCount ?: 0))
                return@launch
            }
        } else {
            adapter?.addItemToAdapter(
                TranslateData(
                    0,
                    text,
                    translate,
                    firstLang.langCode,
                    secondLang.langCode,
                    true
                )
            )
            translator.stopSpeech()
            if (autoSpeakPref) translator.selectSecondLang()
            else {
                binding.rv.smoothScrollToPosition((adapter?.itemCount ?: 0))
                return@launch
            }
        }
        translator.speak(translate)

        binding.rv.smoothScrollToPosition((adapter?.itemCount ?: 0))

    }


    /**
     * Both launchers are created as property initializers so they are registered while the
     * fragment is being created, which the Activity Result API requires before launching. Each one
     * passes its side to translate.
     */
    private val leftSpeechResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res -> res.getTextFromIntent()?.let { translate(it, true) } }
    private val rightSpeechResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res -> res.getTextFromIntent()?.let { translate(it, false) } }

    /**
     * Builds a language-country tag for the recognizer. For example, code "fr" has an empty
     * country, so the device country is used, giving "fr-CA" on a Canadian device, or "fr-US" when
     * the device has no country either.
     */
    private fun voiceInput(isLeft: Boolean) = lifecycleScope.launch {
        val lang = if (isLeft) languageUtil.getFirstLangCode()
        else languageUtil.getSecondLangCode()

        lifecycleScope.launch {
            val voiceRecognitionIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                val s = Locale(lang)
                val defLocale = Locale.getDefault()
                var country = s.country

                if (country.isEmpty()) country = defLocale.country
                if (country.isEmpty()) country = "US"

                val language = s.language + "-" + country

                putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, language)
                putExtra(
                    RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    requireContext().packageName
                )
                putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")

            }
            // The injected recognizer is started and the recognizer activity is launched as well.
            // The text that gets translated comes only from the matching launcher's result.
            mSpeechRecognizer.startListening(voiceRecognitionIntent)
            if (isLeft) {


                leftSpeechResultLauncher.launch(voiceRecognitionIntent)

            } else {
                rightSpeechResultLauncher.launch(voiceRecognitionIntent)
            }
            Supremo.skipNextShowOpenAds(1)
        }
    }

    /**
     * Returns the first entry of EXTRA_RESULTS. It returns null for a null result, missing data or
     * an empty list, and in those cases the launcher callbacks skip translation.
     */
    private fun ActivityResult?.getTextFromIntent(): String? {
        val matches =
            this?.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        return if ((matches?.size ?: 0) > 0) matches?.get(0) else null
    }

    /**
     * Saving happens on every stop, including navigating away and the app going to the background,
     * so an unnamed chat is also passed to updateItem.
     */
    override fun onStop() {
        super.onStop()
        saveNewItem()

    }

    private fun saveNewItem() =
        historyViewModel.updateItem(historyConversation, adapter?.item)


    /**
     * checkBundleData must run first so historyConversation is set before a new adapter is built.
     * The layout manager is recreated on each call because the view may be new.
     */
    private fun initRv() {
        checkBundleData()
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        if (adapter == null) {
            adapter = RvAdapterChat(lifecycleScope, requireContext()).apply {
                historyConversation?.let {
                    try {
                        // A null listTranslateData makes the non-null assertion throw. The
                        // exception is caught, so the chat then starts with the adapter's default
                        // list.
                        item = it.listTranslateData!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        binding.rv.adapter = adapter
    }

    private fun checkBundleData() {
        // The safe cast yields null when there are no arguments, no entry under the key, or an
        // entry of another type.
        historyConversation = arguments?.getSerializable(KEY_HISTORY) as? ConversationTranslateData

    }

}
