/*
 * Runs a translation screen where text can come from the input field, a speech-recognition result,
 * a crop-and-recognize result or the "text" navigation argument, and every path ends in translate.
 * translate reads the selected language pair from the database, then either hands the text to the
 * offline translator or fetches it on the IO dispatcher and passes the main part to showTranslate.
 * showTranslate shows the result, stores a history row, updates the banners and may speak the
 * output. The binding made in onCreateView is used by every listener set in onViewCreated. The
 * text field mirrors the input box and decides what the translate and voice buttons do.
 */
package camera.translator.app.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import camera.translator.app.App
import camera.translator.app.KeyAd
import camera.translator.app.R
import camera.translator.app.databinding.FragmentTranslationBinding
import camera.translator.app.utils.CheckCamera
import camera.translator.app.utils.ImageRecognitionUtil
import camera.translator.app.utils.RateUsHelper
import camera.translator.app.utils.TextValidator
import camera.translator.app.utils.ext.setMargins
import camera.translator.app.utils.ext.setOnClickListenerGlobalWithProtect
import camera.translator.app.utils.materialSharedAxisWithEndAction
import camera.translator.app.utils.tts.TTSEngine
import com.brinotix.base.ActionTranslate
import com.brinotix.base.EventUtil
import com.brinotix.base.LanguageToChange
import com.brinotix.base.LanguagesUtil
import com.brinotix.base.PayWallConstants
import com.brinotix.base.entities.OfflineTranslate
import com.brinotix.database.FirstSelectedLang
import com.brinotix.database.HistoryDB
import com.brinotix.database.SecondSelectedLang
import com.tordazo.supremo.supremo.base.Supremo
import com.canhub.cropper.CropImageContractOptions
import com.google.android.material.transition.MaterialSharedAxis
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Owns the view binding, the text and animation flags that the input watcher updates, and the
 * launchers for speech and image cropping. Both launchers are created during construction or
 * onCreate, before the fragment starts, because activity result launchers must be registered by
 * then.
 */
class VoiceTranslatorFragment : BaseFragment() {

  /**
   * Assigned in onCreateView. Callbacks registered in onCreate read it only when they fire, not
   * when they are registered.
   */
  lateinit var binding: FragmentTranslationBinding
  /**
   * Assigned in onViewCreated. translate reads this lateinit field without a check, so it must be
   * set before any online translation starts.
   */
  private lateinit var inputManager: InputMethodManager

  /**
   * Registered in onCreate. voiceInput launches it with the recognizer intent.
   */
  lateinit var speechResultLauncher: ActivityResultLauncher<Intent>

  private val mSpeechRecognizer: SpeechRecognizer by inject()

  internal val languagesUtil: LanguagesUtil by inject()

  /**
   * Stays true until showTranslate first shows a result. While it is true, initAds shows the top
   * adaptive banner and hides the bottom banner row.
   */
  var enter = true

  /**
   * Holds the input mode last picked in the bottom bar. setButtonState reads it to choose which
   * icon gets its pressed drawable.
   */
  private var currentAction = ActionTranslate.QR

  internal val rateUsHelper: RateUsHelper by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Sets the Y shared-axis exit and reenter transitions for forward navigation. The language
    // picker turns them off through setSharedAxisTransitions(false) before it opens.
    setSharedAxisTransitions(true)
    // The end action runs only after the entry animation finishes. A "text" argument is then put
    // in the input box and translated. With no such argument, nothing happens.
    setEnterTransition(
      materialSharedAxisWithEndAction(axis = MaterialSharedAxis.Y, forward = true) {
        val text = arguments?.getString("text")
        arguments?.getString("langCode")

        text?.let {
          binding.inputText.setText(text)
          translate(text)
        }
      },
    )

    // Plays the shared axis backwards on return and has no end action.
    setReturnTransition(
      materialSharedAxisWithEndAction(
        axis = MaterialSharedAxis.Y,
        forward = false,
        action = {},
      ),
    )


    speechResultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      ActivityResultCallback { result ->
        val matches =
          result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // A cancelled recognition has no data or an empty list, which leaves the input untouched.
        // Otherwise only the first match is used.
        if (!matches.isNullOrEmpty()) {
          val textTranslate = matches[0]
          binding.inputText.setText(textTranslate)
          translate(textTranslate)
        }
      },
    )
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // initStartValues runs right after inflation, so the labels show the cached language names
    // before the language collectors emit.
    binding = FragmentTranslationBinding.inflate(layoutInflater, container, false)
    initStartValues()
    return binding.root
  }

  /**
   * With true, exit and reenter use the Y shared axis. With false, both are null, so leaving for
   * the next screen and coming back play without them.
   */
  internal fun setSharedAxisTransitions(activate: Boolean) {
    if (activate) {
      exitTransition = materialSharedAxisWithEndAction(
        axis = MaterialSharedAxis.Y,
        forward = true,
      ) { }

      reenterTransition = materialSharedAxisWithEndAction(
        axis = MaterialSharedAxis.Y,
        forward = false,
      ) { }
    } else {
      exitTransition = null
      reenterTransition = null
    }
  }

  private fun initStartValues() {
    binding.apply {
      firstLangTextTop.text = shareViewModel.firstLangName
      secondLangTextTop.text = shareViewModel.secondLangName
    }
  }

  /**
   * The order matters: the TTS engine is initialised before the speak listeners and the
   * availability observer can use it, and the keyboard manager is set before any translation can
   * run.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventUtil.sendEvent(requireContext(), "translation_screen_open")
    ttsEngine.init()
    initTopHead(
      title = getString(R.string.translator),
      isClearVisible = false,
      isHistoryVisible = true,
      isSearchVisible = false,
      isOfflineVisible = true,
      isSpeakVisible = true,
    )

    initAds()

    inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    initLanguageListeners()

    // These header views come through safe calls, so no listener is attached when a view is
    // absent.
    autoSpeak?.setOnClickListener {
      EventUtil.sendEvent(requireContext(), "translation_auto_speak")
      clickOnAutoSpeak()
    }

    back?.setOnClickListener {
      EventUtil.sendEvent(requireContext(), "translation_back_icon")
      lifecycleScope.launch {
        showBackInterstitial()
      }
    }
    if (App.isPremium()) {
      binding.include2.offline.setMargins(0, 0, 5, 0)
    }

    // After these two checks, the voice flag is true unless both the camera and the gallery flags
    // were already set.
    adIcon?.setOnClickListener {
      if (!PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN) {
        PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN = true
      }
      if (!PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN) {
        PayWallConstants.PAYWALL_VOICE_SCREEN_OPEN = true
      }

      EventUtil.sendEvent(requireContext(), "translation_prem")
      clickOnPremium()
    }
    historyIcon?.setOnClickListener {
      EventUtil.sendEvent(requireContext(), "translation_history")
      setSharedAxisTransitions(true)
      findNavController().navigate(R.id.action_voiceTranslatorFragment_to_historyFragment)
    }

    binding.apply {
      btnTranslate.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_field")
        // text mirrors the input box. Only non-empty input reaches showTranslateInterstitial;
        // empty input shows a toast instead.
        if (text != "") {
          lifecycleScope.launch {
            showTranslateInterstitial()
          }
        } else {
          Toast.makeText(requireContext(), getString(R.string.enter_text), Toast.LENGTH_SHORT)
            .show()
        }
      }

      voiceInputIcon.setOnClickListener {
        // The VOICE highlight is always set. Recognition starts only when the box is empty, so
        // with text present the tap only changes the highlight.
        setButtonState(ActionTranslate.VOICE)
        if (text == "") {
          voiceInput()
        }
      }
      initTopNavigation()

      // Lets long output scroll inside the TextView instead of growing it.
      outText.movementMethod = ScrollingMovementMethod()

      translatedItem1.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_copy")
        options.copyToClickBoard(outText.text.toString())
      }

      translatedItem2.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_share")
        options.shareText(outText.text.toString())
      }

      translatedItem3.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_delete1")
        // Hides the result row and stops speech, but keeps both texts.
        setTranslateVisibility(false)
        ttsEngine.stopSpeak()
      }
      clearTranslate.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_delete")
        // Clearing both fields fires both text watchers. The output watcher swaps the speak icons,
        // and the input watcher resets text and plays the voice icon animation.
        outText.setText("")
        inputText.setText("")

        ttsEngine.stopSpeak()

      }

      firstLangClickArea.setOnClickListenerGlobalWithProtect {
        EventUtil.sendEvent(requireContext(), "translation_first_language")
        // Transitions are turned off before the picker opens with LANGUAGE_FROM. The second area
        // does the same with LANGUAGE_TO.
        setSharedAxisTransitions(false)
        findNavController().navigate(
          R.id.action_voiceTranslatorFragment_to_chooseLanguageFragment,
          bundleOf(ChooseLanguageFragment.ARG_LANGUAGE_TO_CHANGE to LanguageToChange.LANGUAGE_FROM),
        )
      }
      secondLangClickArea.setOnClickListenerGlobalWithProtect {
        EventUtil.sendEvent(requireContext(), "translation_second_language")
        setSharedAxisTransitions(false)
        findNavController().navigate(
          R.id.action_voiceTranslatorFragment_to_chooseLanguageFragment,
          bundleOf(ChooseLanguageFragment.ARG_LANGUAGE_TO_CHANGE to LanguageToChange.LANGUAGE_TO),
        )
      }
      change.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_reverb")
        lifecycleScope.launch {
          rotateChangeButton()
        }
      }

      initInputText()
      outText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // Empty output hides the bottom speak and clear icons and shows the top speak icon; any
          // output does the reverse. The TTS availability observer below writes the same views, so
          // the more recent of the two writes decides.
          if (s?.toString() == "" || s == null) {
            binding.speachIconBottom.visibility = INVISIBLE
            binding.clearTranslate.visibility = INVISIBLE
            binding.speachIconTop.visibility = VISIBLE
          } else {
            binding.speachIconBottom.visibility = VISIBLE
            binding.clearTranslate.visibility = VISIBLE
            binding.speachIconTop.visibility = INVISIBLE
          }
        }

        override fun afterTextChanged(s: Editable?) {}
      })

      speachIconBottom.setOnClickListener {
        EventUtil.sendEvent(requireContext(), "translation_listen_translate")
        lifecycleScope.launch {
          speakOutText()
        }
      }

      speachIconTop.setOnClickListener {
        val inputTextText = inputText.text.toString()
        // Only non-empty input is spoken.
        if (inputTextText != "") {
          lifecycleScope.launch {
            speakFirstLangText(inputTextText)
          }
        }
      }
      // Observing with viewLifecycleOwner stops updates once the view is destroyed. An unavailable
      // engine hides both speak icons with GONE, so they take no layout space.
      ttsEngine.availableStateFlow.asLiveData().observe(viewLifecycleOwner) {
        binding.speachIconTop.visibility = if (it) View.VISIBLE else View.GONE
        binding.speachIconBottom.visibility = if (it) View.VISIBLE else View.GONE
      }

    }
  }

  private fun hideSoftKeyboard() {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with a forced request.
    imm.hideSoftInputFromWindow(binding.inputText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
  }

  /**
   * Each item marks its mode with setButtonState, then opens its flow in a coroutine. The QR item
   * instead passes a CameraSettingsCallback for this fragment to CheckCamera.check.
   */
  private fun initTopNavigation() {
    binding.apply {
      translateItem1.setOnClickListener {
        setButtonState(ActionTranslate.CAMERA)
        lifecycleScope.launch {
          showCameraInterstitial()
        }
      }
      btnOpenKeyboard.setOnClickListener {
        setButtonState(ActionTranslate.KEYBOARD)
        lifecycleScope.launch {
          showInputInterstitial()
        }
      }

      translateItem3.setOnClickListener {
        setButtonState(ActionTranslate.GALLERY)
        lifecycleScope.launch {
          showGalleryInterstitial()
        }
      }

      translateItem4.setOnClickListener {
        setButtonState(ActionTranslate.QR)
        lifecycleScope.launch {
          CheckCamera.check(requireActivity(), CameraSettingsCallback(this@VoiceTranslatorFragment))
        }
      }
    }
  }

  private fun setButtonState(state: ActionTranslate) {
    // Set before the coroutine, so the block and the event at the end both see the new mode.
    currentAction = state
    // lifecycleScope uses the immediate main dispatcher, so from a click this block runs in place
    // before the event line below.
    lifecycleScope.launch {
      EventUtil.sendEvent(requireContext(), "translation_qr")
      hideSoftKeyboard()
      binding.apply {
        // All five icons are reset first so that only one stays pressed. For example, GALLERY
        // resets all five and then gives translateItem3 the gallery pressed drawable.
        translateItem1.setImageResource(R.drawable.ic_camera)
        btnOpenKeyboard.setImageResource(R.drawable.ic_conversation)
        voiceInputIcon.setImageResource(R.drawable.ic_voice)
        translateItem3.setImageResource(R.drawable.ic_gallery)
        translateItem4.setImageResource(R.drawable.ic_object)
        when (currentAction) {
          ActionTranslate.CAMERA -> translateItem1.setImageResource(R.drawable.ic_camera_press)
          ActionTranslate.KEYBOARD -> btnOpenKeyboard.setImageResource(R.drawable.ic_conversation_press)
          ActionTranslate.VOICE -> voiceInputIcon.setImageResource(R.drawable.ic_voice_press)
          ActionTranslate.GALLERY -> translateItem3.setImageResource(R.drawable.ic_gallery_press)
          ActionTranslate.QR -> translateItem4.setImageResource(R.drawable.ic_object_press)
          else -> {}
        }
      }
      setSharedAxisTransitions(true)
    }
    EventUtil.sendEvent(requireContext(), currentAction)
  }

  private fun initAds() {

    // Acts only before the first shown result. Once showTranslate clears enter, later calls change
    // nothing.
    if (enter) {
      binding.bannerAd2.visibility = View.INVISIBLE
      binding.linear2.visibility = View.INVISIBLE
      // The banner is requested only while a view is attached.
      if (view != null) {
        Supremo.showAdaptiveBanner(
          requireActivity(),
          binding.bannerAd,
          KeyAd.ADAPTIVE_BANNER
        )
      }
    }
  }


  // whether the next non-empty input should animate the voice icon
  var translateAnimation = true

  /**
   * Mirrors the input box. The input watcher writes it on every change, and it is a fragment
   * field, so it outlives the view.
   */
  var text = ""


  private fun initInputText() {
    binding.apply {
      // When the view is recreated with text already stored, the icon plays one nudge, and the
      // empty-to-filled animation is turned off until the box empties again.
      if (text != "") {
        translateAnimation = false
        binding.voiceInputIcon.animate().translationX(20f)
          .alpha(0f)
          .setDuration(80)
          .setInterpolator(AccelerateInterpolator())
          .withEndAction {
            binding.voiceInputIcon.animate()
              .translationX(0f)
              .alpha(1f)
              .setDuration(150)
              .setInterpolator(AccelerateDecelerateInterpolator())
              .start()
          }
          .start()
      }
      // Caps input at MAX_INPUT_SYMBOLS. Because of the cap, the length check below fires when the
      // text reaches exactly the limit.
      inputText.filters = arrayOf(InputFilter.LengthFilter(TextValidator.MAX_INPUT_SYMBOLS))

      inputText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // A null sequence becomes an empty string, so text is never null.
          text = s?.toString() ?: ""
          if (text.length >= TextValidator.MAX_INPUT_SYMBOLS) {
            Toast.makeText(
              requireContext(),
              requireContext().resources.getString(R.string.limit_5000_characters),
              Toast.LENGTH_SHORT,
            ).show()
          }
          if (text.isNotEmpty()) {
            binding.speachIconTop.visibility = VISIBLE
            // Plays only on the change from empty to non-empty. Typing "ab" animates on "a" but
            // not on "b", and deleting both sets the flag back to true.
            if (translateAnimation) {
              translateAnimation = false

              binding.voiceInputIcon.animate().translationX(5f)
                .setDuration(80)
                .setInterpolator(AccelerateInterpolator())
                .start()

              binding.voiceInputIcon.animate().translationX(20f)
                .setDuration(80)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                  binding.voiceInputIcon.animate()
                    .translationX(0f)
                    .setDuration(150)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()

                  binding.voiceInputIcon.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(150)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
                }
                .start()
            }
          } else {
            translateAnimation = true
            binding.speachIconTop.visibility = INVISIBLE
            binding.voiceInputIcon.animate().translationX(5f)
              .setDuration(80)
              .setInterpolator(AccelerateInterpolator())
              .start()
            // When the box empties, the icon slides out and fades. The end action then puts back
            // the plain voice drawable, which drops any pressed state, and slides the icon back
            // in.
            binding.voiceInputIcon.animate().translationX(20f)
              .alpha(0f)
              .setDuration(80)
              .setInterpolator(AccelerateInterpolator())
              .withEndAction {
                binding.voiceInputIcon.setImageResource(R.drawable.ic_voice)
                binding.voiceInputIcon.animate()
                  .translationX(0f)
                  .setDuration(150)
                  .setInterpolator(AccelerateDecelerateInterpolator())
                  .start()

                binding.voiceInputIcon.animate()
                  .translationX(0f)
                  .alpha(1f)
                  .setDuration(150)
                  .setInterpolator(AccelerateDecelerateInterpolator())
                  .start()
              }
              .start()
          }
        }

        override fun afterTextChanged(s: Editable?) {}
      })
    }
  }

  /**
   * Returns the launched Job. A missing first language falls back to the device locale's language
   * code, and a missing second language to a default SecondSelectedLang. Empty text returns only
   * after both lookups.
   */
  fun translate(text: String) = lifecycleScope.launch {
    var firstSelectedLang = database.languageDao().getFirstLang()
    if (firstSelectedLang == null) {
      firstSelectedLang = FirstSelectedLang().apply {
        val deviceLang = Locale.getDefault().language
        this.langCode = deviceLang
      }
    }

    var secondSelectedLang = database.languageDao().getSecondLang()
    if (secondSelectedLang == null) {
      secondSelectedLang = SecondSelectedLang()
    }


    if (text == "") return@launch
    if (preferences!!.isOfflineTranslate) {
      translateOffline(
        firstSelectedLang.langCode,
        secondSelectedLang.langCode,
        binding.inputText.text.toString(),
      )
    } else {
      // Shows the result row, hides the keyboard and shows the spinner before the fetch runs on
      // the IO dispatcher.
      setTranslateVisibility(true)
      inputManager.hideSoftInputFromWindow(binding.inputText.windowToken, 0)
      binding.progressBar.visibility = VISIBLE
      val translateRez = withContext(Dispatchers.IO) {
        fetchTranslation(text, firstSelectedLang, secondSelectedLang)
      }
      binding.progressBar.visibility = INVISIBLE
      // An empty result clears the output and skips showTranslate, so no history row is stored and
      // no banner change happens.
      if (translateRez.isEmpty()) {
        binding.outText.text = ""
        return@launch
      }

      val expToSplit = "\n\n###dict"
      // A result such as "Hola\n\n###dict\nnoun…" splits into "Hola" and the dictionary part, and
      // only "Hola" is shown. A result without the marker is shown whole.
      val mainAndDict = translateRez.split(expToSplit.toRegex()).toTypedArray()
      if (mainAndDict.size > 1) {
        val mainTranslate = mainAndDict[0]
        var dictText = mainAndDict[0] + "#ARR#"
        val dictText2 = mainAndDict[1].split("\n")
        dictText2.forEachIndexed { index, s ->
          dictText = if (index == mainAndDict.lastIndex) {
            dictText + s
          } else {
            dictText + s + "#ARR#"
          }
        }

        showTranslate(text, mainTranslate)
      } else {
        showTranslate(text, mainAndDict[0])
      }
    }
  }

  /**
   * Counts a successful translation before checking the rate-us dialog, shows the bottom banner
   * and result row, then writes history and sets the output text.
   */
  private fun showTranslate(inputText: String, outputText: String) {
    rateUsHelper.successfulTranslate()
    lifecycleScope.launch {
      rateUsHelper.checkRateUsDialogAndShowIfNeed(requireActivity())
    }
    lifecycleScope.launch {
      binding.bannerAd2.visibility = View.VISIBLE
      binding.bannerAd2?.let {
        Supremo.showAdaptiveBanner(
          requireActivity(),
          it,
          KeyAd.ADAPTIVE_BANNER
        )
      }
    }
    binding.linear2.visibility = VISIBLE
    updateHistory(outputText, inputText)

    binding.progressBar.visibility = INVISIBLE

    binding.outText.text = outputText

    // Runs once for this fragment instance: the top banner is hidden for good and the result row
    // stays visible.
    if (enter) {
      enter = false
      binding.bannerAd.visibility = GONE
      binding.linear2.visibility = VISIBLE
      initAds()
    }
    // When the preference is on, the output is spoken with the second language code.
    if (autoSpeakPref) {
      lifecycleScope.launch {
        ttsEngine.speakOrStop(
          outputText,
          languagesUtil.getSecondLangCode()
        )
      }
    }
  }

  /**
   * The insert runs on the IO dispatcher. translate holds the translation and text the source, each
   * stored with the language codes current at save time.
   */
  private fun updateHistory(resultText: String, searchText: String) {
    lifecycleScope.launch(Dispatchers.IO) {
      val firstLang = languagesUtil.getFirstLangCode()
      val secondLang = languagesUtil.getSecondLangCode()
      Log.d("SLDFKJLSKDJFL", "show---------> $resultText")
      database.historyDao().addHistory(
        HistoryDB(
          id = 0,
          textLangCode = firstLang,
          text = searchText,
          translateLangCode = secondLang,
          translate = resultText,
          saveData = Date(),
        ),
      )
    }
  }


  //Инициализация голосового поиска
  fun voiceInput() {
    lifecycleScope.launch {
      val firstLangCode = languagesUtil.getFirstLangCode()
      val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

      // Создаем локаль из языка
      // за основу берем язык
      val locale = Locale(firstLangCode)

      // определяем страну по умолчанию
      val defaultLocale = Locale.getDefault()

      // Locale is built from the language code alone, so its country is empty and falls back to
      // the device country, then to "US". For example, "fr" on a device set to Canada gives
      // "fr-CA", and on a device with no country it gives "fr-US".
      var country = locale.country

      if (country.isEmpty()) {
        country = defaultLocale.country
      }

      if (country.isEmpty()) {
        country = "US"
      }

      // The same tag goes into both the language and preference extras.
      val fullLangCode = "${locale.language}-${country}"

      // устанавливаем параметры
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fullLangCode)
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, fullLangCode)
      intent.putExtra(
        RecognizerIntent.EXTRA_CALLING_PACKAGE,
        requireContext().packageName,
      )
      intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")

      mSpeechRecognizer.startListening(intent)
      // the recognized text comes back through speechResultLauncher
      speechResultLauncher.launch(intent)
      Supremo.skipNextShowOpenAds(1)
    }
  }


  /**
   * Both collectors are tied to the view's lifecycleScope. They run until the view is destroyed.
   */
  private fun initLanguageListeners() {
    viewLifecycleOwner.lifecycleScope.launch {
      languagesUtil.observeFirstLanguageChanges().collect(TopLanguageCollector(this@VoiceTranslatorFragment))
    }
    viewLifecycleOwner.lifecycleScope.launch {
      languagesUtil.observeSecondLanguageChanges().collect(BottomLanguageCollector(this@VoiceTranslatorFragment))
    }
  }


  /**
   * true hides the top banner, shows the result row and loads the bottom banner. false hides both
   * the row and the bottom banner, and shows the top banner unless the user is premium.
   */
  fun setTranslateVisibility(visibility: Boolean) {
    binding.bannerAd.visibility = if (visibility || App.isPremium()) INVISIBLE else VISIBLE
    // The if expression supplies the visibility value, and the true branch also launches the
    // banner load as a side effect.
    binding.linear2.visibility = if (visibility) {
      lifecycleScope.launch {
        binding.bannerAd2?.visibility = View.VISIBLE
        binding.bannerAd2?.let {
          Supremo.showAdaptiveBanner(
            requireActivity(),
            it,
            KeyAd.ADAPTIVE_BANNER
          )
        }
      }
      VISIBLE
    } else {
      binding.bannerAd2?.visibility = View.INVISIBLE
      INVISIBLE
    }
  }


  private fun translateOffline(
    firstLanguageCode: String,
    secondLanguageCode: String,
    stringWillBeTranslate: String,
  ) {
    // The listener receives both language codes, the text and this fragment, and is called once
    // the downloaded-language list is ready.
    OfflineTranslate().getDownloadedLanguagesList(
      OfflineLanguagesListener(
        firstLanguageCode,
        secondLanguageCode,
        stringWillBeTranslate,
        this,
      ),
    )
  }

  /**
   * Created as a property initializer, so it is registered during construction, before the
   * fragment starts.
   */
  val cropImage: ActivityResultLauncher<CropImageContractOptions> =
    ImageRecognitionUtil.createCropper(this) { text, langCode ->
      Log.d("tagDataText", "createCropper text $text langCode $langCode")
      // Both the recognized text and a detected language are needed. If either is empty, the
      // "Unknown language" toast is shown instead.
      if (text != "" && langCode != "") {
        lifecycleScope.launch {
          applyCroppedText(langCode, text)
        }
      } else {
        Toast.makeText(requireActivity(), "Unknown language", Toast.LENGTH_SHORT).show()
      }
    }
  
  override fun onPause() {
    // Stops speech whenever the screen is paused.
    ttsEngine.stopSpeak()
    super.onPause()
  }

  /**
   * Created on first access, which needs an attached context. onViewCreated calls init on it
   * first.
   */
  internal val ttsEngine by lazy { TTSEngine(requireContext()) }

  /**
   * The engine is released only when the fragment itself is destroyed, not when its view is. If it
   * was never used, these calls create it first.
   */
  override fun onDestroy() {
    super.onDestroy()
    ttsEngine.stopSpeak()
    ttsEngine.release()
  }

}
