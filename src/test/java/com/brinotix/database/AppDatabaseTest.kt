/*
 * Tests the Room database provided by the app's Koin databaseModule under Robolectric. Each test
 * starts a fresh Koin holding only that module and takes the database from it, and tearDown closes
 * the database before stopping Koin. Blocking DAO calls run through onIo on Dispatchers.IO, while
 * suspend and Flow calls run under plain runBlocking.
 */
package com.brinotix.database

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/**
 * A plain Application is used, so only the Koin modules that setUp starts are present.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(databaseModule)
        }
        db = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // The database is closed before Koin is stopped, while the instance is still the one taken
        // from Koin.
        db.close()
        stopKoin()
    }

    // the blocking DAO calls run on IO, as their callers do
    private fun onIo(block: () -> Unit) = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun historyAddListDelete() = onIo {
        val dao = db.historyDao()
        dao.addHistory(HistoryDB(textLangCode = "en", text = "Good morning", translateLangCode = "es", translate = "Buenos días", saveData = Date()))
        dao.addHistory(HistoryDB(textLangCode = "en", text = "Thanks", translateLangCode = "es", translate = "Gracias", saveData = Date()))
        val rows = dao.getHistory()
        // The row added later is listed first, followed by the earlier one.
        assertEquals(listOf("Thanks", "Good morning"), rows.map { it.text })
        assertEquals(ViewHolderType.HISTORY_TEXT, rows[0].getViewHolderType())
        // Each history row carries an ad item of its own, which has the small native ad view type.
        assertEquals(ViewHolderType.NATIVE_AD_SMALL, rows[0].adItem.getViewHolderType())
        dao.delete(rows[0])
        assertEquals(listOf("Good morning"), dao.getHistory().map { it.text })
    }

    @Test
    fun languagesFlowsAndCaches() = runBlocking {
        val dao = db.languageDao()
        // Before anything is written, both the direct read and the flow give null.
        assertNull(dao.getFirstLang())
        assertNull(dao.getSecondLangFlow().first())
        // A second update replaces the first, so only the latest code is read back, both directly
        // and through the flow.
        dao.updateFirstLang(FirstSelectedLang(langCode = "de"))
        dao.updateFirstLang(FirstSelectedLang(langCode = "fr"))
        assertEquals("fr", dao.getFirstLang()?.langCode)
        assertEquals("fr", dao.getFirstLangFlow().first()?.langCode)
        dao.updateSecondLang(SecondSelectedLang(langCode = "it"))
        dao.updateSecondLang(SecondSelectedLang(langCode = "pt"))
        assertEquals("pt", dao.getSecondLang()?.langCode)
        assertEquals("pt", dao.getSecondLangFlow().first()?.langCode)

        // The cache keeps one row per code. Adding (de,1), (fr,2) and then (de,3) leaves de with
        // time 3 ahead of fr with time 2, hence the order de, fr.
        dao.updateFirstCache(FirstLangCacheData("de", 1))
        dao.updateFirstCache(FirstLangCacheData("fr", 2))
        dao.updateFirstCache(FirstLangCacheData("de", 3))
        assertEquals(listOf("de", "fr"), dao.getFirstCacheFlow().first().map { it.langCode })
        dao.updateSecondCache(SecondLangCacheData("it", 5))
        // Re-adding the same code replaces the row: only the time-6 entry remains.
        dao.updateSecondCache(SecondLangCacheData("it", 6))
        assertEquals(listOf(SecondLangCacheData("it", 6)), dao.getSecondCacheFlow().first())
    }

    @Test
    fun premiumRowAndSettings() = runBlocking {
        val prem = db.premDao()
        assertNull(prem.getPrem())
        // With no row stored, the default Prem() is the fallback, and it has prIdNeeded set to
        // true.
        assertTrue((prem.getPremFlow().first() ?: Prem()).prIdNeeded)
        prem.updatePrem(Prem(0, false))
        assertFalse(prem.getPrem()!!.prIdNeeded)
        // Updating with the default id replaces the row written with id 0, so the flow now reads
        // true.
        prem.updatePrem(Prem(prIdNeeded = true))
        assertTrue(prem.getPremFlow().first()!!.prIdNeeded)

        val settings = db.settingsDao()
        assertNull(settings.getSettings())
        // The settings are read or defaulted, changed and written back. Equality with
        // SettingsDB(darkTheme = true) shows no other field changed.
        settings.updateSettings((settings.getSettings() ?: SettingsDB()).apply { darkTheme = true })
        assertEquals(SettingsDB(darkTheme = true), settings.getSettings())
    }

    @Test
    fun conversationSavedAndFoundByName() = onIo {
        val dao = db.getConversationDao()
        val turns = arrayListOf(TranslateData(1, "Hello", "Hola", "en", "es", true))
        dao.insertConversation(ConversationTranslateData("c1", "Trip", 10L, turns))
        assertNull(dao.getConversationByName("Other"))
        val found = dao.getConversationByName("Trip")!!
        // The list of turns comes back equal to the one stored.
        assertEquals(turns, found.listTranslateData)
        assertEquals(ViewHolderType.HISTORY_CONVERSATION, found.viewHolderType)
        // Deleting by uid removes the only conversation.
        dao.deleteConversationByUid("c1")
        assertTrue(dao.getAllConversation().isEmpty())
    }
}
