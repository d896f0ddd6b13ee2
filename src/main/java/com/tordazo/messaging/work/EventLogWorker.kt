/*
 * Reads every stored event, sends the batch under the messaging singleton's appId and deletes it
 * once the backend accepts it; an AtomicBoolean lets only one pass run at a time. Callers start it
 * after each insert.
 */
package com.tordazo.messaging.work

import android.content.Context
import android.util.Log
import com.tordazo.messaging.TordazoMessaging
import com.tordazo.messaging.backend.CampaignBackend
import com.tordazo.messaging.data.db.MainDatabase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Hands the stored campaign events to the campaign backend in the background, deleting those it
 * accepted. Events stay stored when the backend refuses them, for the next start.
 */
object EventLogWorker {
    private const val TAG = "EventLogWorker"
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val running = AtomicBoolean(false)

    /**
     * Starts the hand-over unless one is already running.
     */
    fun startIfNeeded(context: Context) {
        // A call made while a pass runs returns at once, so an event inserted after that pass read
        // the table waits for the next start.
        if (!running.compareAndSet(false, true)) return
        val appContext = context.applicationContext
        scope.launch {
            try {
                val dao = MainDatabase.getDatabase(appContext).eventsDao()
                val events = dao.getAll()
                if (events.isNotEmpty()) {
                    val appId = TordazoMessaging.getInstance(appContext).appId
                    if (CampaignBackend.sendEvents(appId, events)) {
                        // Deletes by id only the rows read earlier, so rows inserted in the
                        // meantime stay stored.
                        dao.delete(events)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "events not handed over", e)
            } finally {
                // Cleared in finally, so a thrown error does not block later starts.
                running.set(false)
            }
        }
    }
}
