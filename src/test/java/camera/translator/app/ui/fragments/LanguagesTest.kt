/*
 * Covers picking the translator's second language and managing offline language packs, starting
 * each test from a fresh launch. setUp skips onboarding and registers free space on the data
 * partition before any launch. openMenu, openTranslator and openPacks then walk from launch to the
 * menu, the voice translator or the pack list, and can first write a premium row. Rows are located
 * by their visible text with rowWithText. Downloads and deletions are observed by polling
 * OfflineTranslate's downloaded-model list through downloaded(). DownloadingLanguages is called on
 * its type rather than an instance, so the test that marks French as loading removes that entry in
 * finally.
 */
package camera.translator.app.ui.fragments

import android.os.Environment
import android.view.View
import android.widget.ImageView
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
import com.brinotix.base.entities.OfflineTranslate
import com.brinotix.base.offline.DownloadingLanguages
import com.brinotix.database.Prem
import com.brinotix.database.SecondLangCacheData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.util.Date
import kotlin.math.abs

/** Choose language (J4) and offline language packs (J7), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class LanguagesTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Preferences(AppDriver.app).onboardingShow = true
        // the device's data partition: 4 GiB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 1_000_000, 1_000_000)
    }

    @After
    fun tearDown() = stopKoin()

    private fun openMenu(premium: Boolean = false): MenuFragment {
        // Each helper launches anew and stores the activity in the field that the other helpers
        // and assertions read.
        activity = launch().get()
        AppDriver.waitFor(activity, R.id.menuFragment)
        val menu = AppDriver.currentFragment(activity) as MenuFragment
        if (premium) {
            // the premium row, written as the app writes it after a purchase (after the start check wrote its own)
            val dao = menu.database.premDao()
            // Once the start check's row exists, the premium write below replaces it rather than
            // being replaced by it.
            pumpUntil("the start check") { runBlocking { dao.getPrem() } != null }
            runBlocking { dao.updatePrem(Prem(prIdNeeded = false)) }
            // Premium is confirmed through the menu's own isPremiumUser, not by reading the table
            // back.
            pumpUntil("premium") { menu.isPremiumUser() }
        }
        // Two seconds pass before the first tap, longer than the 1.5 s global click guard.
        pump(2_000)
        return menu
    }

    private fun openTranslator(premium: Boolean = false): VoiceTranslatorFragment {
        openMenu(premium)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        // The voice translator tile is found by its title text and tapped on its click area.
        rowWithText(rv, activity.getString(R.string.voice_translate)).findViewById<View>(R.id.itemClickArea)!!.performClick()
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        val vt = AppDriver.currentFragment(activity) as VoiceTranslatorFragment
        // On a fresh launch the second language label reads Spanish, and the wait ensures the
        // labels are bound before any tap.
        pumpUntil("the language labels") { vt.binding.secondLangTextTop.text == "Spanish" }
        pump(2_000)
        return vt
    }

    private fun openPacks(premium: Boolean): OfflineTranslateFragment {
        openMenu(premium)
        activity.findViewById<View>(R.id.btn_menu_offline_languages)!!.performClick()
        AppDriver.waitFor(activity, R.id.offlineTranslateFragment)
        return AppDriver.currentFragment(activity) as OfflineTranslateFragment
    }

    private fun rowWithText(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { row -> AppDriver.visibleTexts(row).contains(text) }

    private fun chooseSecondLanguage(vt: VoiceTranslatorFragment): ChooseLanguageFragment {
        // Tapping the second language's area opens the choose-language screen for that side.
        vt.binding.secondLangClickArea.performClick()
        AppDriver.waitFor(activity, R.id.chooseLanguageFragment)
        return AppDriver.currentFragment(activity) as ChooseLanguageFragment
    }

    private fun paywallShown() =
        activity.supportFragmentManager.fragments.any { it is PremDialog1 || it is PremDialog2 }

    @Test
    fun pickedSecondLanguageIsStoredAndShownOnReturn() {
        val vt = openTranslator()
        val choose = chooseSecondLanguage(vt)
        val all = choose.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        pumpUntil("the languages") { all.childCount > 0 }
        val total = all.adapter!!.itemCount
        // The partial query "fren" must narrow the full list to at least one row and fewer rows
        // than before.
        choose.searchView!!.setQuery("fren", false)
        pump(500)
        assertTrue(all.adapter!!.itemCount in 1 until total)
        // a free user's tap on the row's model icon opens the paywall
        rowWithText(all, "French").findViewById<View>(R.id.img_language_status)!!.performClick()
        pumpUntil("the paywall") { paywallShown() }
        pump(2_000)
        // A tap on the row itself, not on its icon, picks the language and returns to the
        // translator.
        rowWithText(all, "French").performClick()
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        val back = AppDriver.currentFragment(activity) as VoiceTranslatorFragment
        pumpUntil("the new name") { back.binding.secondLangTextTop.text == "French" }
        val dao = back.database.languageDao()
        // The pick is stored as the code fr.
        assertEquals("fr", runBlocking { dao.getSecondLang()!!.langCode })
        pumpUntil("the recent row") { runBlocking { dao.getSecondCacheFlow().first() }.any { it.langCode == "fr" } }
        // the recent row keeps the time of the pick, which orders the recent list
        val saved = runBlocking { dao.getSecondCacheFlow().first() }.first { it.langCode == "fr" }.saveDate
        // The recent row's saveDate must lie within a minute of now, which shows it was stamped at
        // the pick.
        assertTrue(abs(Date().time - saved) < 60_000)
    }

    @Test
    fun withOfflineTranslateOnTheRecentLanguagesAreListed() {
        val vt = openTranslator(premium = true)
        // The offline switch writes its state to Preferences, as the next line checks.
        vt.offlineSwitch!!.performClick()
        assertTrue(Preferences(activity).isOfflineTranslate)
        val recent = chooseSecondLanguage(vt).requireView().findViewById<RecyclerView>(R.id.topRv)!!
        // With offline mode on for a premium user, the recent list has rows.
        pumpUntil("the recent languages") { recent.childCount > 0 }
    }

    @Test
    fun aFilteredListRedrawsTheRowWhoseDownloadEnded() {
        val vt = openTranslator(premium = true)
        // Spanish was picked before, so it is among the recent languages
        runBlocking { vt.database.languageDao().updateSecondCache(SecondLangCacheData("es", Date().time)) }
        val choose = chooseSecondLanguage(vt)
        val recent = choose.requireView().findViewById<RecyclerView>(R.id.topRv)!!
        val all = choose.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        // Waits for both lists: the full list has rows and the recent list shows Spanish.
        pumpUntil("the languages") { all.childCount > 0 && AppDriver.visibleTexts(recent).contains("Spanish") }
        // The full list is filtered first, so the row that must be redrawn belongs to the filtered
        // list.
        choose.searchView!!.setQuery("spanish", false)
        pump(500)
        // Spanish downloaded from the recent list: the filtered full list shows it downloaded too
        rowWithText(recent, "Spanish").findViewById<View>(R.id.img_language_status)!!.performClick()
        // The download counts as done once OfflineTranslate lists es among its downloaded models.
        pumpUntil("the download") { downloaded().contains("es") }
        pump(500)
        val icon = rowWithText(all, "Spanish").findViewById<ImageView>(R.id.img_language_status)!!
        // createdFromResId names the drawable resource behind the icon, here the downloaded-cloud
        // image.
        assertEquals(R.drawable.ic_cloud_downloaded, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun freeUsersTapOnAPackOpensThePaywall() {
        val packs = openPacks(premium = false)
        val rv = packs.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        pumpUntil("the packs") { rv.childCount > 0 }
        // With no filter applied, the first pack row is tapped.
        rv.getChildAt(0).performClick()
        pumpUntil("the paywall") { paywallShown() }
    }

    @Test
    fun premiumPackDownloadsThenDeletes() {
        var packs = openPacks(premium = true)
        var rv = packs.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        pumpUntil("the packs") { rv.childCount > 0 }
        packs.searchView!!.setQuery("spanish", false)
        pump(500)
        // The query "spanish" leaves exactly one pack.
        assertEquals(1, packs.offlineLanguagesAdapter!!.itemCount)
        rv.getChildAt(0).performClick()
        pumpUntil("the download") { downloaded().contains("es") }
        // reopened, the downloaded packs come first (English is built in), and a search keeps their state
        packs.back!!.performClick()
        AppDriver.waitFor(activity, R.id.menuFragment)
        pump(2_000)
        activity.findViewById<View>(R.id.btn_menu_offline_languages)!!.performClick()
        AppDriver.waitFor(activity, R.id.offlineTranslateFragment)
        packs = AppDriver.currentFragment(activity) as OfflineTranslateFragment
        rv = packs.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        // Spanish is expected at position 1, right after the built-in English at 0.
        pumpUntil("the packs") { rv.childCount > 1 && AppDriver.visibleTexts(rv.getChildAt(1)).contains("Spanish") }
        packs.searchView!!.setQuery("spanish", false)
        pump(500)
        // Filtered to Spanish, position 0 is the downloaded pack, and tapping it deletes the pack.
        rv.getChildAt(0).performClick()
        pumpUntil("the deletion") { !downloaded().contains("es") }
        pumpUntil("the toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.lng_model_delete) }

        // Chinese (zh-CN) is downloaded as the translator's language, zh
        packs.searchView!!.setQuery("chinese", false)
        pump(500)
        rv.getChildAt(0).performClick()
        // The pack is tapped under its Chinese name, but the model list reports zh.
        pumpUntil("the Chinese download") { downloaded().contains("zh") }
    }

    @Test
    fun aDownloadedChinesePackShowsAsDownloaded() {
        // the model is stored under ML Kit's code, zh; the app's code is zh-CN
        OfflineTranslate().downloadLanguageModel(AppDriver.app, "zh-CN") {}
        pumpUntil("the Chinese download") { downloaded().contains("zh") }
        // A free user is enough here, because showing download state needs no premium.
        val packs = openPacks(premium = false)
        val rv = packs.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        pumpUntil("the packs") { rv.childCount > 0 }
        packs.searchView!!.setQuery("chin", false)
        pump(500)
        val icon = rowWithText(rv, "Chinese").findViewById<ImageView>(R.id.img_language_status)!!
        assertEquals(R.drawable.ic_cloud_downloaded, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun aPackStillLoadingTakesNoTap() {
        // Marks French as loading before the list is built.
        DownloadingLanguages.add("fr")
        try {
            val packs = openPacks(premium = true)
            val rv = packs.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
            pumpUntil("the packs") { rv.childCount > 0 }
            packs.searchView!!.setQuery("french", false)
            pump(500)
            val before = downloaded()
            rv.getChildAt(0).performClick()
            pump(1_000)
            // The downloaded list is the same a second after the tap, so no download began.
            assertEquals(before, downloaded())
        } finally {
            // finally keeps the loading mark out of later tests in this JVM.
            DownloadingLanguages.remove("fr")
        }
    }

    @Test
    fun offlineTranslationNeedsBothPacks() {
        val vt = openTranslator(premium = true)
        vt.offlineSwitch!!.performClick()
        assertTrue(Preferences(activity).isOfflineTranslate)
        vt.binding.inputText.setText("Good morning")
        vt.binding.btnTranslate.performClick()
        // Offline mode without the Spanish pack yields the lng_absent toast instead of a
        // translation.
        pumpUntil("the absent-pack toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.lng_absent) }
        // the Spanish pack, downloaded from the choose-language row's model icon (online mode lists every language)
        vt.offlineSwitch!!.performClick()
        // The pump waits out the click guard before the next tap.
        pump(2_000)
        val choose = chooseSecondLanguage(vt)
        val all = choose.requireView().findViewById<RecyclerView>(R.id.bottomRv)!!
        pumpUntil("the languages") { all.childCount > 0 }
        choose.searchView!!.setQuery("spanish", false)
        pump(500)
        rowWithText(all, "Spanish").findViewById<View>(R.id.img_language_status)!!.performClick()
        pumpUntil("the download") { downloaded().contains("es") }
        choose.back!!.performClick()
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        val back = AppDriver.currentFragment(activity) as VoiceTranslatorFragment
        // Offline mode is switched back on, now with the Spanish pack present.
        back.offlineSwitch!!.performClick()
        back.binding.inputText.setText("Good morning")
        back.binding.btnTranslate.performClick()
        pumpUntil("the offline translation") { back.binding.outText.text.isNotEmpty() }
        // The offline model's exact output for "Good morning" is checked.
        assertEquals("Buenos días", back.binding.outText.text.toString())
    }

    private fun downloaded(): List<String> {
        // Turns the listener-based query into a return value: the callback fills codes, and
        // pumpUntil runs the main looper until it does. Only onSuccess is overridden, so a list
        // must arrive before the wait ends.
        var codes: List<String>? = null
        OfflineTranslate().getDownloadedLanguagesList(object :
            OfflineTranslate.OnDownloadedLanguagesListListener {
            override fun onSuccess(downloadedLanguages: List<String>) { codes = downloadedLanguages }
        })
        pumpUntil("the model list") { codes != null }
        return codes!!
    }
}
