/*
 * Keeps the app id and the last accepted push token in private shared preferences, and runs
 * backend and database work on its own IO coroutine scope. A notification tap goes through
 * checkOpenAction, which stores an OPENED event and then starts EventLogWorker to hand the stored
 * events over. A new token goes through registerTokenOnChange, which sends it under appId. Both
 * read appId at hand-over time, so init should come first. getInstance keeps one instance per
 * application context.
 */
package com.tordazo.messaging

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tordazo.messaging.backend.CampaignBackend
import com.tordazo.messaging.data.db.EventEntity
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.work.EventLogWorker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Push campaigns: the app id, the device's push token, the notifications permission and the
 * OPENED event of a notification tap.
 */
class TordazoMessaging private constructor(private val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; the scope is never
     * cancelled, so it lives as long as the instance.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The id given to init; events and the token are handed to the backend under it. */
    val appId: String
        get() = prefs.getString(KEY_APP_ID, "") ?: ""

    /**
     * A later call overwrites the id; apply writes to disk asynchronously, but appId sees the new
     * value at once.
     */
    fun init(appId: String) {
        prefs.edit().putString(KEY_APP_ID, appId).apply()
    }

    /**
     * Records an OPENED event when the activity was started from a campaign notification (the
     * intent TordazoMessagingService puts in it). The "opened" mark is taken off the intent, so a
     * recreated activity does not count the tap again.
     */
    fun checkOpenAction(intent: Intent?) {
        if (intent?.action != ACTION_OPEN_NOTIFICATION_FROM_FCM) return
        if (!intent.getBooleanExtra(EXTRA_OPENED, false)) return
        intent.removeExtra(EXTRA_OPENED)
        // A missing campaign id is stored as an empty string, and the event is still recorded.
        val campaignId = intent.getStringExtra(EXTRA_CAMPAIGN_ID) ?: ""
        scope.launch {
            try {
                // Locale.ENGLISH keeps the digits ASCII whatever the device language; the device's
                // default time zone applies.
                MainDatabase.getDatabase(context).eventsDao().insert(
                    EventEntity(
                        event_type = "OPENED",
                        error = "",
                        campaignId = campaignId,
                        time = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
                            .format(Date(System.currentTimeMillis()))
                    )
                )
                // Started only after the insert, so the new row is already in the table the worker
                // reads.
                EventLogWorker.startIfNeeded(context)
            } catch (e: Exception) {
                Log.e(TAG, "OPENED not recorded", e)
            }
        }
    }

    /**
     * From Android 13 notifications need the POST_NOTIFICATIONS permission; asks for it when it is
     * not granted. Older versions need nothing.
     */
    fun askPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) return
        // The answer arrives in the activity's onRequestPermissionsResult with
        // REQUEST_NOTIFICATIONS as the request code.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_NOTIFICATIONS
        )
    }

    /**
     * Keeps a new push token and hands it to the campaign backend; an unchanged token is not sent
     * again.
     */
    fun registerTokenOnChange(token: String) {
        // The token is stored only after the backend accepts it, so after a refused or failed send
        // the same token is tried again on the next call.
        if (prefs.getString(KEY_TOKEN, null) == token) return
        scope.launch {
            try {
                if (CampaignBackend.registerToken(appId, token)) {
                    prefs.edit().putString(KEY_TOKEN, token).apply()
                }
            } catch (e: Exception) {
                Log.e(TAG, "token not registered", e)
            }
        }
    }

    companion object {
        private const val TAG = "TordazoMessaging"
        private const val PREFS_NAME = "tordazo_messaging"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_TOKEN = "token"
        private const val REQUEST_NOTIFICATIONS = 7301

        /** Written by TordazoMessagingService into the notification's launch intent. */
        const val ACTION_OPEN_NOTIFICATION_FROM_FCM = "ACTION_OPEN_NOTIFICATION_FROM_FCM"
        const val EXTRA_CAMPAIGN_ID = "campaignId"
        const val EXTRA_OPENED = "opened"

        @Volatile
        private var instance: TordazoMessaging? = null

        /**
         * One instance per application object.
         */
        fun getInstance(context: Context): TordazoMessaging {
            val appContext = context.applicationContext
            // Fast path without the lock; a call with a different application context falls
            // through and replaces the held instance.
            instance?.takeIf { it.context === appContext }?.let { return it }
            // Checks again under the lock, so two threads racing here build one instance for the
            // same context.
            return synchronized(this) {
                instance?.takeIf { it.context === appContext }
                    ?: TordazoMessaging(appContext).also { instance = it }
            }
        }
    }
}
