/*
 * Checks the start paths end to end through AppDriver: a first launch through three onboarding
 * pages and premium onboarding, a later launch to the menu, a secondary process, a shortcut
 * launch, and back on the menu. Each test reads views of the current destination fragment and
 * waits with pumpUntil, because screens and texts arrive after background work.
 */
package camera.translator.app

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.AppDriver.app
import camera.translator.app.AppDriver.currentFragment
import camera.translator.app.AppDriver.launch
import camera.translator.app.AppDriver.nav
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.AppDriver.waitFor
import camera.translator.app.ui.MainActivity
import camera.translator.app.ui.dialogs.BaseRateDialog
import camera.translator.app.utils.Preferences
import com.brinotix.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog

/** J1: the app's start, from the launcher intent through splash and onboarding to the menu. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Stopping Koin after each test lets the next test's application start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Looks the view up in the current destination fragment, so it throws when no fragment is
     * shown or the id is missing.
     */
    private fun click(activity: MainActivity, id: Int) {
        currentFragment(activity)!!.requireView().findViewById<View>(id).performClick()
    }

    private fun text(activity: MainActivity, id: Int) =
        currentFragment(activity)!!.requireView().findViewById<TextView>(id).text.toString()

    /** The six tiles: (title, description, premium badge shown). */
    private fun menuTiles(activity: MainActivity): List<Triple<String, String, Boolean>> {
        // Only rows the RecyclerView has laid out are children; rows without itemText are skipped.
        val rv = currentFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.rv)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.itemText) != null }
            .map {
                Triple(
                    it.findViewById<TextView>(R.id.itemText).text.toString(),
                    it.findViewById<TextView>(R.id.itemTextDescription).text.toString(),
                    it.findViewById<View>(R.id.itemAd).visibility == View.VISIBLE
                )
            }
    }

    @Test
    fun firstLaunchGoesThroughOnboardingAndPremiumOnboardingToTheMenu() {
        val activity = launch().get()
        // Header and description pairs in the order the continue button moves through the pages.
        val pages = listOf(
            R.string.camera_translator to R.string.take_document_pictures_and_translate,
            R.string.voice_translate to R.string.translate_text_voice,
            R.string.offline_translation to R.string.you_can_translate_without_internet
        )
        for ((header, description) in pages) {
            // The pages change inside one destination, so the loop also waits for each page's
            // header before reading its description.
            waitFor(activity, R.id.onboardingFragment)
            pumpUntil("onboarding page ${app.getString(header)}") {
                text(activity, R.id.onboarding_header) == app.getString(header)
            }
            assertEquals(app.getString(description), text(activity, R.id.onboarding_description))
            click(activity, R.id.onboarding_continue)
        }
        waitFor(activity, R.id.premOnboardingFragment)
        // The flag is already set when premium onboarding shows, so a relaunch from here goes to
        // the menu.
        assertTrue(Preferences(app).onboardingShow)
        // No price from the store: the price line shows its fallback.
        pumpUntil("the price line") { text(activity, R.id.price).isNotEmpty() }
        assertEquals(app.getString(R.string.prem_onboard_price, "..."), text(activity, R.id.price))

        click(activity, R.id.btnClose)
        waitFor(activity, R.id.menuFragment)
        // The menu list fills after the fragment resumes, so the tiles are waited for first.
        pumpUntil("six menu tiles") { menuTiles(activity).size == 6 }
        val expected = listOf(
            Triple(R.string.camera_ntranslation, R.string.camera_desc, true),
            Triple(R.string.voice_translate, R.string.speak_and_trans, false),
            Triple(R.string.conversation_item, R.string.all_lang_converter, false),
            Triple(R.string.gallery, R.string.gallery_desc, true),
            Triple(R.string.object_translation, R.string.object_desc, true),
            Triple(R.string.history_translation, R.string.history_desc, false)
        ).map { (t, d, badge) -> Triple(app.getString(t), app.getString(d), badge) }
        // Badges can be set after the tiles appear, so the whole ordered list is polled; only
        // camera, gallery and object carry a badge.
        pumpUntil("the premium badges") { menuTiles(activity) == expected }

        // The premium onboarding's back handling leaves with its screen: back works on later screens.
        nav(activity).navigate(R.id.action_menuFragment_to_previewFragment)
        waitFor(activity, R.id.previewFragment)
        // onBackPressed goes through the activity's back dispatcher, the same path a back key
        // takes.
        activity.onBackPressed()
        waitFor(activity, R.id.menuFragment)
    }

    @Test
    fun laterLaunchGoesStraightToTheMenuAndTheStartCheckStoresNotPremium() {
        Preferences(app).onboardingShow = true
        val activity = launch().get()
        waitFor(activity, R.id.menuFragment)
        val database = GlobalContext.get().get<AppDatabase>()
        // The row is written in the background after start, so it is polled; runBlocking calls the
        // suspending DAO from the test thread.
        pumpUntil("the premium row") { runBlocking { database.premDao().getPrem() } != null }
        // prIdNeeded true together with isPremium false is what a start without a purchase stores.
        assertTrue(runBlocking { database.premDao().getPrem() }!!.prIdNeeded)
        assertFalse(App.isPremium())
    }

    @Test
    fun aSecondaryProcessStartsWithoutKoinOrBilling() {
        // Koin is stopped before the new App is built, so its onCreate runs with no Koin context,
        // as a fresh secondary process would.
        stopKoin()
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected instead of ending the run; the list is
        // locked because several threads can add to it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes.add(e) } }
        try {
            // The only running process is the package name plus ":push" with this pid, so the app
            // sees itself in a secondary process.
            shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
                ActivityManager.RunningAppProcessInfo("${app.packageName}:push", Process.myPid(), null)))
            val secondary = App()
            // attachBaseContext is protected, so reflection gives the new App the test
            // application's base context before onCreate, as the system would.
            ReflectionHelpers.callInstanceMethod<Unit>(ContextWrapper::class.java, secondary, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
            secondary.onCreate()
            // A second of clock time lets work started by onCreate run, and crash if it will,
            // before the check.
            AppDriver.pump(1_000)
            assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun shortcutLaunchOpensTheChosenScreenOnce() {
        Preferences(app).apply {
            onboardingShow = true
            // With shortcutAds set and typeShortcut conversation, the start opens the conversation
            // screen; clearing the flag keeps later starts from opening it again.
            shortcutAds = true
            typeShortcut = "conversation"
        }
        val activity = launch().get()
        waitFor(activity, R.id.conversationFragment)
        assertFalse(Preferences(app).shortcutAds)
    }

    @Test
    fun backOnTheMenuRunsTheRateUsCheckAndClosesTheActivity() {
        Preferences(app).onboardingShow = true
        val activity = launch().get()
        waitFor(activity, R.id.menuFragment)
        activity.onBackPressed()
        // The first launch is one of the rate-us sessions: the dialog is answered, the activity closes.
        pumpUntil("the rate-us dialog") { ShadowDialog.getLatestDialog() is BaseRateDialog<*> }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNegative).performClick()
        pumpUntil("the activity to finish") { activity.isFinishing }
    }
}
