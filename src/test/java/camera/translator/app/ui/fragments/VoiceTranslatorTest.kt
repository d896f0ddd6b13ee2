/*
 * Drives the text and voice translator screen of MainActivity under Robolectric, always entering
 * it through the menu as a user would. Each test launches the app and reaches the screen through
 * openTranslator, which also sets the shared activity and vt fields. It then acts on the
 * fragment's binding and checks the views, the history and language tables, and the shadowed
 * text-to-speech, clipboard and started intents. Engine packages must be registered with
 * ttsEngineInstalled before the screen opens, and ttsReady must run after it. tearDown stops Koin
 * and resets the text-to-speech shadow so that no test sees another test's engines or instances.
 */
package camera.translator.app.ui.fragments

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.launch
import camera.translator.app.AppDriver.pump
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.ui.dialogs.PremDialog1
import camera.translator.app.ui.dialogs.PremDialog2
import camera.translator.app.utils.Preferences
import camera.translator.app.utils.tts.TTSEngine
import com.brinotix.database.HistoryDB
import com.brinotix.translate.LangJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/** The text and voice translator (J3), driven from the app's start: menu → voice tile. */
@RunWith(RobolectricTestRunner::class)
class VoiceTranslatorTest {
    /**
     * Set by openTranslator, or directly by the crop test; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    private lateinit var vt: VoiceTranslatorFragment

    @Before
    fun setUp() {
        // Stored before any launch so that the app's start reaches the menu, which every test
        // waits for first.
        Preferences(AppDriver.app).onboardingShow = true
    }

    @After
    fun tearDown() {
        // Koin's global context outlives a test, so it is stopped here to let the next launch
        // start it again.
        stopKoin()
        // The shadow keeps its available languages and last instance in static state, which would
        // otherwise carry over to the next test.
        ShadowTextToSpeech.reset()
    }

    private fun openTranslator() {
        activity = launch().get()
        AppDriver.waitFor(activity, R.id.menuFragment)
        // Gives the menu time to lay out its tiles and lets its click guard pass, as the object
        // tests also do with 2_000 ms.
        pump(2_000)
        // The voice tile is found by its label rather than by position. Only laid-out children are
        // searched, so the tile must already be on screen.
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemText)?.text == activity.getString(R.string.voice_translate) }
            .findViewById<View>(R.id.itemClickArea)!!.performClick()
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        vt = AppDriver.currentFragment(activity) as VoiceTranslatorFragment
        // The second label reading "Spanish" shows the stored languages have loaded. Every test
        // below relies on this English-to-Spanish pair.
        pumpUntil("the language labels") { vt.binding.secondLangTextTop.text == "Spanish" }
    }

    /**
     * The blocking Room query runs on Dispatchers.IO because Room refuses it on the main thread.
     */
    private fun history(): List<HistoryDB> = runBlocking(Dispatchers.IO) { vt.database.historyDao().getHistory() }

    /** The host's text-to-speech: engines (one unless named) that voice English and Spanish. */
    private fun ttsEngineInstalled(vararg packages: String = arrayOf("com.example.tts")) {
        for (name in packages) {
            // Each package gets a service whose intent filter answers the text-to-speech service
            // action with the default category, which is what an engine query matches on.
            val engine = ComponentName(name, "$name.Engine")
            shadowOf(AppDriver.app.packageManager).apply {
                addServiceIfNotPresent(engine)
                addIntentFilterForService(engine, IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                })
            }
        }
        // Only English and Spanish are reported as available, the two languages these tests speak.
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
    }

    /**
     * Re-read on every use, so after the app switches engines it follows the newest instance.
     */
    private val tts get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    /** Each TextToSpeech the app makes reports ready, as the host's engine does once bound. */
    private fun ttsReady() {
        // The set makes each instance get onInit exactly once, even though pumpUntil evaluates
        // this block many times.
        val initialised = HashSet<TextToSpeech>()
        pumpUntil("text-to-speech") {
            ShadowTextToSpeech.getLastTextToSpeechInstance()?.let {
                if (initialised.add(it)) shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS)
            }
            // The wait ends only once the translator's engine says it can speak, not as soon as
            // one instance is initialised.
            vt.ttsEngine.isAvailable()
        }
    }

    @Test
    fun typedTextIsTranslatedSavedAndSpoken() {
        ttsEngineInstalled()
        // Set before the screen opens, so the screen starts with auto-speak already on.
        Preferences(AppDriver.app).isAutoSpeak = true
        openTranslator()
        ttsReady()
        vt.binding.inputText.setText("Good morning")
        // the input's speak icon reads it in the first language
        vt.binding.speachIconTop.performClick()
        // The speak icon should read the typed text in English, the first language.
        pumpUntil("the input spoken") { tts.lastSpokenText != null }
        assertEquals(listOf("Good morning", "en"), listOf(tts.lastSpokenText, tts.currentLanguage.language))
        // Cleared so that the auto-speak wait below cannot be satisfied by the text spoken here.
        tts.clearLastSpokenText()
        vt.binding.btnTranslate.performClick()
        pumpUntil("the translation") { vt.binding.outText.text.isNotEmpty() }
        assertEquals("Buenos días", vt.binding.outText.text.toString())
        assertEquals(View.VISIBLE, vt.binding.linear2.visibility)
        // The history row is written after the translation appears, so the test waits for it
        // separately.
        pumpUntil("the history row") { history().isNotEmpty() }
        val row = history().single()
        // The row keeps both language codes alongside the source text and its translation.
        assertEquals(listOf("en", "Good morning", "es", "Buenos días"),
            listOf(row.textLangCode, row.text, row.translateLangCode, row.translate))
        // auto-speak reads the result in the second language
        pumpUntil("auto-speak") { tts.lastSpokenText != null }
        assertEquals(listOf("Buenos días", "es"), listOf(tts.lastSpokenText, tts.currentLanguage.language))
        // After a translation the output's speak icon is visible.
        assertEquals(View.VISIBLE, vt.binding.speachIconBottom.visibility)
    }

    /** The TextToSpeech that the translator's engine holds now. */
    private fun engineTts(engine: TTSEngine) =
        TTSEngine::class.java.getDeclaredField("textToSpeech").apply { isAccessible = true }.get(engine) as TextToSpeech?

    @Test
    fun anEngineThatFailsToStartIsPassedOverAndEachReplacedOneIsShutDown() {
        // Two engines are registered, so the app has two candidates to try after its default one.
        ttsEngineInstalled("com.example.tts", "com.example.broken")
        openTranslator()
        val engine = vt.ttsEngine
        // made in turn: the default engine, the two candidates (the first fails to start), the choice
        val made = ArrayList<TextToSpeech>()
        // Each instance the engine holds is answered as soon as it appears, until the engine
        // settles on one.
        pumpUntil("the chosen engine") {
            engineTts(engine)?.let {
                if (it !in made) {
                    made.add(it)
                    // The size is checked after the add, so it is the second instance, the first
                    // candidate, that reports ERROR. The default, the second candidate and the
                    // final choice all report SUCCESS.
                    shadowOf(it).onInitListener.onInit(if (made.size == 2) TextToSpeech.ERROR else TextToSpeech.SUCCESS)
                }
            }
            engine.isAvailable()
        }
        // Every replaced instance ends shut down; only the fourth, the one kept, stays live.
        assertEquals(listOf(true, true, true, false), made.map { shadowOf(it).isShutdown })
    }

    @Test
    fun leavingTheTranslatorEndsTheEngineSearch() {
        ttsEngineInstalled()
        openTranslator()
        val engine = vt.ttsEngine
        // The default engine appears first. Answering it lets the search move on to a candidate,
        // which is recognised by identity (!==) rather than equality.
        pumpUntil("the default engine") { engineTts(engine) != null }
        val default = engineTts(engine)!!
        shadowOf(default).onInitListener.onInit(TextToSpeech.SUCCESS)
        pumpUntil("the candidate engine") { engineTts(engine).let { it != null && it !== default } }
        val candidate = engineTts(engine)!!
        // The screen is left while the candidate has not yet reported, so the onInit below arrives
        // after the screen is gone.
        vt.back!!.performClick()
        AppDriver.waitFor(activity, R.id.menuFragment)
        shadowOf(candidate).onInitListener.onInit(TextToSpeech.SUCCESS)
        // The extra time gives any late handling of that onInit the chance to run before the
        // asserts.
        pump(1_000)
        // released with the screen: no engine is chosen afterwards
        assertNull(engineTts(engine))
        assertFalse(engine.isAvailable())
    }

    @Test
    fun copyShareAndClear() {
        // No engine is registered here, since copy, share and clear do not speak.
        openTranslator()
        vt.binding.inputText.setText("Good morning")
        vt.binding.btnTranslate.performClick()
        pumpUntil("the translation") { vt.binding.outText.text.isNotEmpty() }
        // The copy item should put the translation on the clipboard and show the "copied" toast.
        vt.binding.translatedItem1.performClick()
        val clipboard = AppDriver.app.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("Buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
        // Sharing starts a chooser that wraps the send intent in EXTRA_INTENT, and that intent
        // carries the translated text.
        vt.binding.translatedItem2.performClick()
        val chooser = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Buenos días", send.getStringExtra(Intent.EXTRA_TEXT))
        // Clearing should empty both the input and the output.
        vt.binding.clearTranslate.performClick()
        assertEquals("", vt.binding.inputText.text.toString())
        assertEquals("", vt.binding.outText.text.toString())
    }

    @Test
    fun failedTranslationShowsNothingAndSavesNoRow() {
        // The base URL is changed for this test only. The finally block puts back the earlier
        // value, or clears the property if it had none, so later tests see the usual one.
        val base = System.getProperty(LangJsonParser.BASE_URL_PROPERTY)
        System.setProperty(LangJsonParser.BASE_URL_PROPERTY, "http://127.0.0.1:9")
        try {
            openTranslator()
            vt.binding.inputText.setText("Good morning")
            vt.binding.btnTranslate.performClick()
            // The progress bar going invisible marks the end of the request. The following pump
            // leaves time for any late write before absence is asserted.
            pumpUntil("the failed request") { vt.binding.progressBar.visibility == View.INVISIBLE }
            pump(1_000)
            assertEquals("", vt.binding.outText.text.toString())
            assertTrue(history().isEmpty())
        } finally {
            if (base == null) System.clearProperty(LangJsonParser.BASE_URL_PROPERTY)
            else System.setProperty(LangJsonParser.BASE_URL_PROPERTY, base)
        }
    }

    @Test
    fun swapExchangesLabelsAndStoredLanguages() {
        openTranslator()
        vt.binding.change.performClick()
        // each label follows its own language's flow, so the two may change one loop apart
        pumpUntil("the swapped labels") {
            vt.binding.firstLangTextTop.text == "Spanish" && vt.binding.secondLangTextTop.text == "English"
        }
        // Both stored language rows should now hold the swapped codes: the first "es", the second
        // "en".
        val dao = vt.database.languageDao()
        assertEquals(listOf("es", "en"), runBlocking { listOf(dao.getFirstLang()!!.langCode, dao.getSecondLang()!!.langCode) })
        // the recent rows keep the time of the swap
        val now = Date().time
        pumpUntil("the recent rows") {
            runBlocking { dao.getFirstCacheFlow().first() }.any { it.langCode == "es" && abs(now - it.saveDate) < 60_000 } &&
                runBlocking { dao.getSecondCacheFlow().first() }.any { it.langCode == "en" && abs(now - it.saveDate) < 60_000 }
        }
    }

    @Test
    fun microphoneOnEmptyFieldTranslatesTheRecognizedText() {
        openTranslator()
        vt.binding.voiceInputIcon.performClick()
        var request: ShadowActivity.IntentForResult? = null
        pumpUntil("the recognizer") {
            // Started-for-result intents are drained until the queue returns null, and the
            // recognizer request is picked from them; any other requests are dropped.
            request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH }
            request != null
        }
        // English as the first language is sent to the recognizer as "en-US".
        assertEquals("en-US", request!!.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Two candidates are returned, and only the first is expected to end up in the input.
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("The house is big", "The house is bag"))
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, result)
        assertEquals("The house is big", vt.binding.inputText.text.toString())
        pumpUntil("the translation") { vt.binding.outText.text.isNotEmpty() }
        assertEquals("La casa es grande", vt.binding.outText.text.toString())
    }

    @Test
    fun offlineSwitchOpensThePaywallForFreeUsers() {
        openTranslator()
        // Tapping the offline switch as a free user should show one of the two premium dialogs.
        vt.offlineSwitch!!.performClick()
        pumpUntil("the paywall") {
            activity.supportFragmentManager.fragments.any { it is PremDialog1 || it is PremDialog2 }
        }
        // Offline translation stays off, because the paywall was only shown and never completed.
        assertTrue(!Preferences(activity).isOfflineTranslate)
    }

    @Test
    fun backGoesToTheMenu() {
        openTranslator()
        // The back button should return to the menu.
        vt.back!!.performClick()
        AppDriver.waitFor(activity, R.id.menuFragment)
    }

    @Test
    fun cropResultTextIsTranslatedOnOpen() {
        // This test skips openTranslator and enters the translator from the menu through the crop
        // flow's navigation instead.
        activity = launch().get()
        AppDriver.waitFor(activity, R.id.menuFragment)
        val menu = AppDriver.currentFragment(activity) as MenuFragment
        // the crop flow's last step: the recognised text and its language handed to the translator
        runBlocking { CropResultNavigation(menu, "Good morning", "en").run() }
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        // vt is set here because openTranslator is not used in this test.
        vt = AppDriver.currentFragment(activity) as VoiceTranslatorFragment
        pumpUntil("the translation") { vt.binding.outText.text.isNotEmpty() }
        // The handed-over text fills the input, and it is translated without any tap.
        assertEquals("Good morning", vt.binding.inputText.text.toString())
        assertEquals("Buenos días", vt.binding.outText.text.toString())
    }
}
