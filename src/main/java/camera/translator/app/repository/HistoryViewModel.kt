/*
 * Keeps two lists for the UI, saved conversations and single translation history, and validates
 * and stores new conversations. Each public method starts its own coroutine on the IO dispatcher,
 * reads or writes through the DAOs, then publishes the result with postValue so observers get it
 * on the main thread. The getters return the same LiveData right away and fill it later. Deletes
 * and empty searches reload the full list from the database, while searches filter in memory.
 */
package camera.translator.app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import camera.translator.app.App
import camera.translator.app.utils.removeAllDelimiters
import com.brinotix.database.AppDatabase
import com.brinotix.database.ConversationDao
import com.brinotix.database.ConversationTranslateData
import com.brinotix.database.HistoryDB
import com.brinotix.database.HistoryDao
import com.brinotix.database.TranslateData
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Both DAOs are taken from the database once, when the view model is created; the two lists and
 * checkResult are the only way results reach the UI.
 */
class HistoryViewModel(private val appDatabase: AppDatabase) : ViewModel() {
    private val conversationDao: ConversationDao = appDatabase.getConversationDao()
    private val historyDao: HistoryDao = appDatabase.historyDao()
    /**
     * getConversationList returns this same instance on every call, so an observer attached once
     * sees each later reload, delete and search result.
     */
    private var conversationList = MutableLiveData<ArrayList<ConversationTranslateData>>()
    private var historyList = MutableLiveData<ArrayList<HistoryDB>>()
    /**
     * Only checkNameObservable posts here; addItem does not report its checks here.
     */
    var checkResult = MutableLiveData<ConversationException>()
    // The running search; a newer query cancels it, so an outdated result is not posted.
    private var searchJob: Job? = null

    /**
     * Returns before the query finishes; the posted list contains the ad item unless the user is
     * premium.
     */
    fun getConversationList(): MutableLiveData<ArrayList<ConversationTranslateData>> {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val conversations = ArrayList(conversationDao.getAllConversation())
            val list = decorateWithAd(conversations)
            conversationList.postValue(list)
        }
        return conversationList
    }

    fun getHistoryList(): MutableLiveData<ArrayList<HistoryDB>> {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val history = ArrayList(historyDao.getHistory())
            val list = decorateWithAdText(history)
            historyList.postValue(list)
        }
        return historyList
    }

    // Non-premium users get an ad item inserted after the first entry.
    private fun decorateWithAdText(listHistory: ArrayList<HistoryDB>): ArrayList<HistoryDB> {
        val list = ArrayList<HistoryDB>()
        // Premium users get the DAO list unchanged. An empty list stays empty, with no ad item.
        // For example, [a, b, c] becomes [a, a.adItem, b, c].
        if (App.Companion.isPremium()) return listHistory
        listHistory.forEachIndexed { index, historyDB ->
            list.add(historyDB)
            if (index == 0) list.add(historyDB.adItem)
        }
        return list
    }

    // Non-premium users get an ad item inserted after the first entry.
    private fun decorateWithAd(listTranslateData: ArrayList<ConversationTranslateData>): ArrayList<ConversationTranslateData> {
        val list = ArrayList<ConversationTranslateData>()
        if (App.Companion.isPremium()) return listTranslateData
        listTranslateData.forEachIndexed { index, conversation ->
            list.add(conversation)
            if (index == 0) list.add(conversation.adItem)
        }
        return list
    }

    /**
     * Both checks must give SUCCESSFULLY, or nothing is stored and nothing is posted. After a
     * successful insert conversationList is not posted again, so the new entry shows up only on
     * the next load.
     */
    fun addItem(listTranslateData: List<TranslateData>, nameConversation: String) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val checkTranslateData = checkListTranslateData(listTranslateData)
            val nameIsWrong = checkName(nameConversation)
            if (nameIsWrong != ConversationException.SUCCESSFULLY || checkTranslateData != ConversationException.SUCCESSFULLY) return@launch
            val data = buildConversationModel(listTranslateData, nameConversation)
            Log.d("checkTranslateData", data.toString())
            conversationDao.insertConversation(data)
        }
    }

    private fun buildConversationModel(
        listTranslateData: List<TranslateData>,
        nameConversation: String
    ): ConversationTranslateData {
        // The id is a random UUID and the timestamp is the current time in milliseconds. The items
        // are copied into a new ArrayList, so later changes to the caller's list don't reach the
        // record.
        return ConversationTranslateData(
            UUID.randomUUID().toString(),
            nameConversation,
            System.currentTimeMillis(),
            ArrayList(listTranslateData)
        )
    }

    /**
     * Any non-empty list passes; the items themselves are not checked.
     */
    fun checkListTranslateData(listTranslateData: List<TranslateData>): ConversationException =
        if (listTranslateData.size < 1) ConversationException.DIALOG_IS_EMPTY
        else ConversationException.SUCCESSFULLY

    private suspend fun checkName(nameConversation: String): ConversationException {
        // Length is counted after removeAllDelimiters. Fewer than 5 characters gives NAME_SHORT
        // without querying the database, but the existence check uses the name as given.
        if (nameConversation.removeAllDelimiters().length < 5) return ConversationException.NAME_SHORT
        return if (isNameExist(nameConversation)) ConversationException.NAME_EXIST
        else ConversationException.SUCCESSFULLY
    }

    /**
     * Uses the same rules as addItem's name check, and posts the result to checkResult.
     */
    fun checkNameObservable(nameConversation: String) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val nResult = checkName(nameConversation)
            checkResult.postValue(nResult)
        }
    }

    private suspend fun isNameExist(nameConversation: String): Boolean {
        // True when the DAO returns any record for this name.
        return conversationDao.getConversationByName(nameConversation) != null
    }

    /**
     * Deletes by id, then reads and decorates the whole list again, so the ad item follows the new
     * first entry.
     */
    fun delete(conversationTranslateData: ConversationTranslateData) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            conversationDao.deleteConversationByUid(conversationTranslateData.id)
            val conversations = ArrayList(conversationDao.getAllConversation())
            val list = decorateWithAd(conversations)
            conversationList.postValue(list)
        }
    }

    fun delete(historyDB: HistoryDB) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            historyDao.delete(historyDB)
            val history = ArrayList(historyDao.getHistory())
            val list = decorateWithAdText(history)
            historyList.postValue(list)
        }
    }

    /**
     * currentItem 0 searches history and any other value searches conversations. A null or empty
     * query reloads both full lists, ad items included.
     */
    fun searchItem(newText: String?, currentItem: Int) {
        searchJob?.cancel()
        if (newText.isNullOrEmpty()) {
            getHistoryList()
            getConversationList()
            return
        }
        if (currentItem == 0) searchText(newText)
        else searchConversation(newText)
    }

    /**
     * Matches a case-sensitive substring of the name. Results skip decorateWithAd, so search
     * results show no ad item.
     */
    private fun searchConversation(newText: String) {
        searchJob = CoroutineScope(Dispatchers.IO + Job()).launch {
            val list = ArrayList<ConversationTranslateData>()
            val conversations = ArrayList(conversationDao.getAllConversation())
            conversations.forEach { data ->
                if (data.name.contains(newText)) list.add(data)
            }
            // Throws if a newer searchItem call cancelled this job during filtering, so the post
            // is skipped.
            ensureActive()
            conversationList.postValue(list)
        }

    }

    private fun searchText(newText: String) {
        searchJob = CoroutineScope(Dispatchers.IO + Job()).launch {
            val list = ArrayList<HistoryDB>()
            val history = ArrayList(historyDao.getHistory())
            history.forEach { data ->
                if (data.translate.contains(newText) || data.text.contains(newText)) list.add(data)
            }
            ensureActive()
            historyList.postValue(list)
        }
    }

    /**
     * Does nothing if the conversation is null or items is null or empty. Otherwise it deletes the
     * record by id and inserts the same object again with the new items, keeping its id, name and
     * time. The passed object itself is changed.
     */
    fun updateItem(
        historyConversation: ConversationTranslateData?,
        items: List<TranslateData>?
    ) {
        if (historyConversation == null || items.isNullOrEmpty()) return
        CoroutineScope(Dispatchers.IO + Job()).launch {
            conversationDao.deleteConversationByUid(historyConversation.id)
            historyConversation.listTranslateData = ArrayList(items)
            conversationDao.insertConversation(historyConversation)
        }

    }
}
