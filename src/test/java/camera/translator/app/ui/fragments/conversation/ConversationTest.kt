/*
 * Exercises the conversation screen and the history screen through MainActivity. Microphone
 * results are injected as recognizer activity results, and the tests check the chat bubbles,
 * toasts, dialogs and the Room tables. Every tap goes through click, which waits out the app's tap
 * guard, and views are looked up among the shown ones only, since the same ids appear on several
 * screens and pager pages. setUp launches the app and waits for the menu; tearDown stops Koin so
 * the next launch can start it again.
 */
package camera.translator.app.ui.fragments.conversation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.pump
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.AppDriver.waitFor
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.Preferences
import com.brinotix.database.AppDatabase
import com.brinotix.database.ConversationTranslateData
import com.brinotix.database.TranslateData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/** J5 conversation and J6 history, driven from the menu. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private lateinit var activity: MainActivity
    /**
     * Resolved from Koin on every access, because Koin is stopped after each test and the database
     * instance changes with it.
     */
    private val db get() = GlobalContext.get().get<AppDatabase>()

    @Before
    fun setUp() {
        Preferences(AppDriver.app).onboardingShow = true
        // Every test starts from the menu launched here.
        activity = AppDriver.launch().get()
        waitFor(activity, R.id.menuFragment)
        pump(1_600) // see click()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun twoTurnsAreTranslatedAndSavedUnderAFreeName() {
        // The conversation tile is opened by its adapter position, 3, so reordering the menu would
        // break this lookup.
        openMenuTile(3, R.id.conversationFragment)
        // Saving before anything has been said only shows the "empty" toast.
        click(R.id.btn_save)
        assertToast(R.string.dialog_is_empty)

        click(R.id.auto_speak)
        // Auto-speak is turned on first; the last TextToSpeech instance is then made to report
        // ready so the bubbles can be spoken.
        ttsEngineReady()
        speak(R.id.leftSpeakToText, "Good morning")
        pumpUntil("the first bubble, spoken") { texts().contains("Buenos días") && spoken() == "Buenos días" }
        // The right microphone speaks Spanish, which the test expects to be translated into
        // English as "Good nights".
        speak(R.id.rightSpeakToText, "Buenas noches")
        pumpUntil("the second bubble, spoken") { texts().contains("Good nights") && spoken() == "Good nights" }
        assertEquals(2, chat().adapter!!.itemCount)
        // The flags are drawn as ColorDrawable, so their colours can be compared; any other
        // drawable type would fail this cast.
        val flags = (0..1).map { (bubble(it).findViewById<ImageView>(R.id.flagImg).drawable as ColorDrawable).color }
        assertNotEquals(flags[0], flags[1]) // each bubble shows its own language's flag
        // Tapping a bubble's sound icon speaks that bubble's translation again.
        bubble(0).findViewById<View>(R.id.soundIcon).performClick()
        pumpUntil("the first bubble spoken again") { spoken() == "Buenos días" }

        // "Trip" is rejected as too short, and the dialog stays open. That is why submit can fill
        // in the same latest dialog with "Trip talk".
        saveAs("Trip")
        assertToast(R.string.name_short)
        submit("Trip talk")
        assertToast(R.string.dialog_saved)
        pumpUntil("the saved conversation") { io { db.getConversationDao().getAllConversation() }.size == 1 }
        val saved = io { db.getConversationDao().getAllConversation() }.single()
        assertEquals("Trip talk", saved.name)
        assertEquals(listOf("Good morning" to "Buenos días", "Buenas noches" to "Good nights"),
            saved.listTranslateData.map { it.text to it.translateText })
        // Each turn records the language it was spoken in: English for the left microphone,
        // Spanish for the right.
        assertEquals(listOf("en", "es"), saved.listTranslateData.map { it.langCodeFrom })

        // A second save under an existing name is refused. The pump gives any stray write time to
        // land before the row count is checked.
        saveAs("Trip talk")
        assertToast(R.string.name_dialog_exist)
        pump(1_000)
        assertEquals(1, io { db.getConversationDao().getAllConversation() }.size)
    }

    @Test
    fun swapExchangesTheLanguagesALabelOpensTheChoiceAndBackReturnsToTheMenu() {
        openMenuTile(3, R.id.conversationFragment)
        pumpUntil("the labels") { label(R.id.firstLang) == "English" && label(R.id.secondLang) == "Spanish" }
        click(R.id.changeLang)
        pumpUntil("the swapped labels") { label(R.id.firstLang) == "Spanish" && label(R.id.secondLang) == "English" }

        click(R.id.secondLang)
        waitFor(activity, R.id.chooseLanguageFragment)
        // A label tapped from the conversation opens the language choice with the "fromChat"
        // argument set.
        assertTrue(AppDriver.currentFragment(activity)!!.requireArguments().getBoolean("fromChat"))
        // Back from the language choice returns to the conversation, and the back image then
        // returns to the menu.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(activity, R.id.conversationFragment)
        click(R.id.img_back)
        waitFor(activity, R.id.menuFragment)
    }

    @Test
    fun historyListsTranslationsAndConversationsAndReopensAConversation() {
        // The conversation is stored before the history screen opens, so the second tab has a row
        // to show.
        io { db.getConversationDao().insertConversation(ConversationTranslateData("c1", "Market", 1L,
            arrayListOf(TranslateData(0, "Good morning", "Buenos días", "en", "es", true)))) }
        // Tile 1 is the voice translator, which writes the history row that the first tab lists.
        openMenuTile(1, R.id.voiceTranslatorFragment)
        activity.findViewById<EditText>(R.id.inputText).setText("Good morning")
        click(R.id.btn_translate)
        // The wait is on the database row, since the history screen reads from that table.
        pumpUntil("the translation") { io { db.historyDao().getHistory() }.isNotEmpty() }
        click(R.id.history)
        waitFor(activity, R.id.historyFragment)

        pumpUntil("the text tab") { rows(0).contains("Buenos días") }
        assertEquals(2, textRows().adapter!!.itemCount) // the row and, for a free user, the ad row
        // The copy and share buttons are looked up on page 0 only, because both pager pages carry
        // the same ids.
        page(0).findViewById<View>(R.id.btn_copy).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("Buenos días", clipboard.primaryClip!!.getItemAt(0).text)
        page(0).findViewById<View>(R.id.btn_share).performClick()
        val chooser = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals("Buenos días", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        val search = activity.findViewById<SearchView>(R.id.search)
        // A query that matches nothing hides the row, and an empty query brings it back.
        search.setQuery("Nothing like it", false)
        pumpUntil("the filtered text tab") { !rows(0).contains("Buenos días") }
        search.setQuery("", false)
        pumpUntil("the full text tab") { rows(0).contains("Buenos días") }

        // Deleting should remove the row from both the table and the list.
        page(0).findViewById<View>(R.id.btn_delete).performClick()
        pumpUntil("the deleted row") { io { db.historyDao().getHistory() }.isEmpty() && !rows(0).contains("Buenos días") }

        click(R.id.tab_second)
        pumpUntil("the conversation tab") { rows(1).contains("Market") }
        // Waits out the tap guard before tapping the row's motion view directly instead of going
        // through click.
        pump(1_600)
        page(1).findViewById<View>(R.id.motion).performClick()
        waitFor(activity, R.id.conversationFragment)
        pumpUntil("the reopened bubbles") { texts().containsAll(listOf("Good morning", "Buenos días")) }

        // A turn added to the reopened conversation is saved on leaving.
        speak(R.id.rightSpeakToText, "Buenas noches")
        pumpUntil("the added bubble") { texts().contains("Good nights") }
        click(R.id.img_back)
        waitFor(activity, R.id.historyFragment)
        // A single record with two turns shows the reopened conversation was updated in place, not
        // saved as a second one.
        pumpUntil("the updated conversation") {
            io { db.getConversationDao().getAllConversation() }.singleOrNull()?.listTranslateData?.size == 2
        }
    }

    /** Runs a DAO call off the main thread, as Room requires. */
    private fun <T> io(block: () -> T): T {
        // Set on the worker thread. join waits for that thread to finish, so the value is in place
        // before it is returned.
        var result: T? = null
        kotlin.concurrent.thread { result = block() }.join()
        // The unchecked cast also covers blocks that return Unit or null.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun openMenuTile(position: Int, destination: Int) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // The view holder is null if the tile is not laid out, so the !! fails when the tile is
        // off screen.
        rv.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.itemClickArea).performClick()
        waitFor(activity, destination)
    }

    /** Waits out the 1.5 s in which the app's guarded views ignore a tap after the last one. */
    private fun click(id: Int) {
        // Waits 1.6 s so the 1.5 s guard has passed before the tap, then 0.5 s for the tap's
        // effects.
        pump(1_600)
        visible(id).performClick()
        pump(500)
    }

    /**
     * Takes the first match that is actually shown, since the same id can exist in hidden views or
     * on other pager pages.
     */
    private fun visible(id: Int): View =
        all(activity.window.decorView, id).first { it.isShown }

    /**
     * Collects every view with the id in depth-first order, the parent before its children.
     */
    private fun all(view: View, id: Int): List<View> =
        (if (view.id == id) listOf(view) else emptyList()) +
                ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), id) } }
                    ?: emptyList())

    private fun speak(mic: Int, said: String) {
        click(mic)
        // The queue of started-for-result intents is drained until it is empty. first throws if no
        // recognizer request was started.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH }
        // The said text is the recognizer's only result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(said)))
    }

    private fun saveAs(name: String) {
        click(R.id.btn_save)
        submit(name)
    }

    private fun submit(name: String) {
        // The latest dialog is the name dialog, which must still be showing for a name to be
        // submitted.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.editName).setText(name)
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
    }

    /**
     * The toast is matched by its text, and the wait is named after the message expected.
     */
    private fun assertToast(message: Int) =
        pumpUntil(activity.getString(message)) { ShadowToast.getTextOfLatestToast() == activity.getString(message) }

    /** The host's text-to-speech engine reports itself ready (Robolectric has none installed). */
    private fun ttsEngineReady() =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

    /**
     * Returns null until something has been spoken.
     */
    private fun spoken(): String? = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    private fun label(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun textRows(): RecyclerView = page(0).findViewById(R.id.recycler_view)

    private fun chat(): RecyclerView = activity.findViewById(R.id.rv)

    private fun bubble(position: Int): View = chat().findViewHolderForAdapterPosition(position)!!.itemView

    private fun texts() = AppDriver.visibleTexts(activity.window.decorView)

    private fun pager(): ViewPager2 = activity.findViewById(R.id.viewPager)

    /**
     * A ViewPager2 keeps its pages in a RecyclerView, which is its first child. The page's view
     * holder is null until that page has been laid out.
     */
    private fun page(tab: Int): View =
        (pager().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!.itemView

    /**
     * Returns an empty list when another tab is current or the list is hidden, so a wait cannot
     * match a page that is not on screen.
     */
    private fun rows(tab: Int): List<String> {
        if (pager().currentItem != tab) return emptyList()
        val list = page(tab).findViewById<RecyclerView>(R.id.recycler_view)
        if (!list.isShown) return emptyList()
        // Both translated-text rows and conversation-name rows are read, so this one helper serves
        // either tab.
        return (0 until list.childCount).flatMap { i ->
            all(list.getChildAt(i), R.id.historyTranslatedText) + all(list.getChildAt(i), R.id.text_name)
        }.map { (it as TextView).text.toString() }
    }
}
