/*
 * Drives the menu screen's tiles, drawer items, theme and auto-speak switches, app-language sheet
 * and launcher shortcuts from a real launch. openMenu skips onboarding, launches the app, waits
 * for the menu and lets the global click guard run out. click does the same after every guarded
 * tap, so the next tap is accepted. Tests reach each destination and come back through backToMenu,
 * which pops the navigation back stack to the menu. tearDown restores the default locale, night
 * mode and Koin, all of which are process-wide and changed by some tests.
 */
package camera.translator.app.ui.fragments

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.app
import camera.translator.app.AppDriver.currentFragment
import camera.translator.app.AppDriver.launch
import camera.translator.app.AppDriver.nav
import camera.translator.app.AppDriver.pump
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.AppDriver.waitFor
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.ui.dialogs.LanguageSettings
import camera.translator.app.ui.dialogs.PremDialog1
import camera.translator.app.utils.ACTION_JUMP_TO_VOICE_TRANSLATION
import camera.translator.app.utils.Preferences
import com.brinotix.database.AppDatabase
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** J2, J13, J14, J16, J17: the menu screen's actions, run from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Captured when the instance is built, before any test changes the default locale, and
     * restored in tearDown.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        stopKoin()
        Locale.setDefault(locale)
        // The dark-theme test leaves night mode set to YES, so it is reset to following the
        // system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun openMenu(): ActivityController<MainActivity> {
        Preferences(app).onboardingShow = true
        val controller = launch()
        waitFor(controller.get(), R.id.menuFragment)
        // The clicks' global guard counts from the clock's start (here, the host's boot).
        pump(1_600)
        return controller
    }

    private fun menu(activity: MainActivity) = currentFragment(activity) as MenuFragment

    private fun drawerItem(activity: MainActivity, id: Int): View =
        menu(activity).binding.navView.getHeaderView(0).findViewById(id)

    /** Clicks a view guarded by the global click protection, then lets the guard's time pass. */
    private fun click(view: View) {
        view.performClick()
        pump(1_600)
    }

    private fun backToMenu(activity: MainActivity) {
        // inclusive is false, so the menu itself stays as the top destination.
        nav(activity).popBackStack(R.id.menuFragment, false)
        waitFor(activity, R.id.menuFragment)
    }

    private fun tile(activity: MainActivity, position: Int): View {
        val rv = menu(activity).binding.rv
        // The view holder stays null until that adapter position is laid out, so this waits for
        // it.
        pumpUntil("tile $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.itemClickArea)
    }

    @Test
    fun tilesOpenVoiceConversationAndHistory() {
        val activity = openMenu().get()
        val menu = menu(activity)
        // Counts the active child jobs of the menu fragment's lifecycleScope. Equal counts before
        // and after the three trips show that no collector outlived its view.
        fun running() = menu.lifecycleScope.coroutineContext.job.children.count { it.isActive }
        val before = running()
        // Tile positions 1, 3 and 6 open the voice translator, conversation and history screens.
        for ((position, destination) in listOf(
            1 to R.id.voiceTranslatorFragment,
            3 to R.id.conversationFragment,
            6 to R.id.historyFragment
        )) {
            click(tile(activity, position))
            waitFor(activity, destination)
            backToMenu(activity)
        }
        // each return makes a new view; the collectors of the views before it have stopped with them
        pump(500)
        assertEquals(before, running())
    }

    @Test
    fun drawerItemsReachTheirDestinations() {
        val activity = openMenu().get()
        // The first menu open shows no paywall.
        assertNull(activity.supportFragmentManager.findFragmentByTag("PremDialog"))

        menu(activity).binding.menu.performClick()
        val drawer = menu(activity).binding.drawL
        // The host draws no frames: the drawer's slide is stepped as a frame would.
        pumpUntil("the drawer to open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }

        for ((item, destination) in listOf(
            R.id.btn_menu_offline_languages to R.id.offlineTranslateFragment,
            R.id.item2 to R.id.contactUsFragment,
            R.id.item5 to R.id.previewFragment
        )) {
            click(drawerItem(activity, item))
            waitFor(activity, destination)
            backToMenu(activity)
        }

        click(drawerItem(activity, R.id.item3))
        pumpUntil("the rate-us dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's negative button leads to the thank-you toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNegative).performClick()
        pumpUntil("the thanks toast") {
            ShadowToast.getTextOfLatestToast() == app.getString(R.string.thank_you_for_your_feedback)
        }

        val share = drawerItem(activity, R.id.item4)
        // Share is tapped without click() because its disabled state is checked 100 ms later.
        share.performClick()
        pump(100)
        assertFalse(share.isEnabled)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must end with the app's package name as the id query.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=" + app.packageName))
        pumpUntil("share to be enabled again") { share.isEnabled }
        // Once share is enabled again, the click guard still has to pass before the next item is
        // tapped.
        pump(1_600)

        click(drawerItem(activity, R.id.item6))
        // The item6 tap starts a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        click(drawerItem(activity, R.id.item8))
        // With no purchase on record, item8 answers with the no_purchase toast.
        pumpUntil("the no-purchase toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_purchase) }

        click(drawerItem(activity, R.id.item7))
        pumpUntil("the paywall") {
            activity.supportFragmentManager.findFragmentByTag("PremDialog") is PremDialog1
        }
    }

    @Test
    fun secondMenuOpenShowsThePaywall() {
        // A start count of 1, stored before launch, makes this menu open count as the second,
        // which shows the paywall.
        Preferences(app).setStart(1)
        val activity = openMenu().get()
        pumpUntil("the paywall") {
            activity.supportFragmentManager.findFragmentByTag("PremDialog") is PremDialog1
        }
    }

    @Test
    fun darkThemeIsStoredAppliedAndReadAtTheNextStart() {
        val controller = openMenu()
        // The switch stores darkTheme in the settings row and sets night mode. The activity is
        // then recreated, so later lookups go through controller.get().
        menu(controller.get()).themeSwitch.performClick()
        val database = GlobalContext.get().get<AppDatabase>()
        pumpUntil("the stored dark theme") { runBlocking { database.settingsDao().getSettings() }?.darkTheme == true }
        pumpUntil("night mode") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        // The recreated menu's switch follows the stored row.
        waitFor(controller.get(), R.id.menuFragment)
        pumpUntil("the switch") { menu(controller.get()).themeSwitch.isChecked }

        // The next start: App reads the stored row and sets night mode again.
        controller.pause().stop().destroy()
        // Night mode is forced to NO and Koin is stopped so that app.onCreate can start again.
        // Only the stored row can then set YES again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        stopKoin()
        app.onCreate()
        pumpUntil("night mode at start") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
    }

    @Test
    fun autoSpeakSwitchIsStoredAndShownByTheTranslatorHeader() {
        val activity = openMenu().get()
        // The auto-speak switch lives in the drawer header and is tapped directly, without waiting
        // out the guard.
        drawerItem(activity, R.id.switch_auto_speak).performClick()
        pumpUntil("auto-speak stored") { Preferences(app).isAutoSpeak }
        click(tile(activity, 1))
        waitFor(activity, R.id.voiceTranslatorFragment)
        val icon = currentFragment(activity)!!.requireView().findViewById<ImageView>(R.id.auto_speak)
        // The translator header's icon uses the auto-speak drawable once the preference is true.
        assertEquals(R.drawable.ic_auto_speak, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun appLanguageIsStoredAndAppliedAfterRecreate() {
        val controller = openMenu()
        var activity = controller.get()
        click(drawerItem(activity, R.id.item1))
        // The drawer's item1 shows the language sheet as a fragment tagged changeLang.
        val sheet = activity.supportFragmentManager.findFragmentByTag("changeLang") as LanguageSettings
        pumpUntil("the language sheet") { sheet.isResumed }
        val codes = app.resources.getStringArray(R.array.language_code)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list)
        // The row position is es's index in language_code, so the sheet's rows follow that array's
        // order.
        val row = codes.indexOf("es")
        list.scrollToPosition(row)
        pumpUntil("the es row") { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Identity comparison detects that the controller now holds a recreated activity.
        pumpUntil("the activity recreated") { controller.get() !== activity }
        activity = controller.get()
        // The choice is stored under current_locale in the Locale shared preferences.
        assertEquals("es", app.getSharedPreferences("Locale", Context.MODE_PRIVATE).getString("current_locale", null))
        waitFor(activity, R.id.menuFragment)
        // The recreated activity's configuration puts es first.
        assertEquals("es", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun shortcutsAreBuiltAndTheVoiceShortcutOpensTheTranslator() {
        // The launcher intent carries the voice shortcut's action, so launch goes straight to the
        // translator.
        val intent = AppDriver.launcherIntent().setAction(ACTION_JUMP_TO_VOICE_TRANSLATION)
        Preferences(app).onboardingShow = true
        val activity = launch(intent).get()
        waitFor(activity, R.id.voiceTranslatorFragment)
        // Collects the ids of the dynamic shortcuts that the app registered on this launch.
        val ids = ShortcutManagerCompat.getDynamicShortcuts(app).map { it.id }.toSet()
        // The camera shortcut is built for premium users only.
        assertEquals(setOf("VOICE_TRANSLATION", "CONVERSATION"), ids)
    }
}
