/*
 * Sends push messages and tokens through TordazoMessagingService under Robolectric and checks what
 * follows: the posted notification, the Intent its tap would send, the events stored for the
 * campaign, and the token kept in preferences. Each receive builds a fresh service and hands it a
 * RemoteMessage made from a Bundle, and work that finishes later is awaited with AppDriver's
 * pumpUntil on a condition. recorded() counts an event while it sits in MainDatabase, or once a
 * CampaignBackend log line shows it was handed on. Koin is stopped after every test, which clears
 * its global context before the next one.
 */
package com.tordazo.messaging.services

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.pump
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.Preferences
import com.google.firebase.messaging.RemoteMessage
import com.tordazo.messaging.TordazoMessaging
import com.tordazo.messaging.data.db.MainDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** J15: a push message from the host to the posted notification, the stored events, and the opening. */
@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private val app get() = AppDriver.app
    /**
     * A getter, so each read lists every notification posted so far rather than a snapshot taken
     * once.
     */
    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aMessageWithATitleIsPostedAndRecordedAsReceived() {
        receive(bundleOf("title" to "Spring sale", "campaignId" to "c42"))
        // single() also fails the test unless exactly one notification was posted.
        val posted = notifications.single()
        // The title is read from the standard Notification.EXTRA_TITLE key.
        assertEquals("Spring sale", posted.extras.getString("android.title"))
        // The Intent that the notification's PendingIntent would send when tapped.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(TordazoMessaging.ACTION_OPEN_NOTIFICATION_FROM_FCM, opens.action)
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertEquals("c42", opens.getStringExtra("campaignId"))
        pumpUntil("the RECEIVED event") { recorded("RECEIVED", "c42") }
        // a later campaign's notification leaves the first one opening with its own campaign
        receive(bundleOf("title" to "Summer sale", "campaignId" to "c45"))
        // Rereads the first notification after the second has arrived; had the two shared one
        // PendingIntent updated in place, this would read c45.
        assertEquals("c42", shadowOf(posted.contentIntent).savedIntent.getStringExtra("campaignId"))
    }

    @Test
    fun aMessageWithoutTitleOrBodyDoesNothing() {
        receive(bundleOf("campaignId" to "c43"))
        // Absence gives no condition to wait on, so a fixed pump comes before the negative checks.
        pump(1_000)
        assertTrue(notifications.isEmpty())
        assertFalse(recorded("RECEIVED", "c43"))
    }

    @Test
    fun openingTheAppFromTheNotificationRecordsTheOpeningAndTheMenuAsksForNotifications() {
        receive(bundleOf("body" to "New languages", "campaignId" to "c44"))
        Preferences(app).onboardingShow = true
        // Starts the app with the same Intent that a tap on the notification would send.
        val activity = AppDriver.launch(shadowOf(notifications.single().contentIntent).savedIntent).get()
        pumpUntil("the OPENED event") { recorded("OPENED", "c44") }
        AppDriver.waitFor(activity, R.id.menuFragment)
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions
            .contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun aNewValidTokenIsRegisteredAndAnInvalidOneIsNot() {
        val service = Robolectric.buildService(TordazoMessagingService::class.java).create().get()
        service.onNewToken("not a token!")
        service.onNewToken("fcm_Token-1:abc")
        pumpUntil("the registered token") { ShadowLog.getLogsForTag("CampaignBackend").any { "token registered" in it.msg } }
        // The extra pump after the first registration gives a late second one time to appear, so a
        // count of 1 shows the invalid token was never registered.
        pump(500)
        assertEquals(1, ShadowLog.getLogsForTag("CampaignBackend").count { "token registered" in it.msg })
        assertEquals("fcm_Token-1:abc",
            app.getSharedPreferences("tordazo_messaging", Context.MODE_PRIVATE).getString("token", null))
    }

    private fun receive(data: android.os.Bundle) =
        Robolectric.buildService(TordazoMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data))

    /**
     * An event is recorded when it is in the messaging database, or was already handed from there to
     * the campaign backend by EventLogWorker (which deletes what the backend accepted).
     */
    private fun recorded(type: String, campaign: String): Boolean {
        var stored = false
        // The query runs on its own thread and is joined at once, so the answer is ready
        // synchronously without a database call on the test's main thread.
        Thread { stored = MainDatabase.getDatabase(app).eventsDao().getAll()
            .any { it.event_type == type && it.campaignId == campaign } }.apply { start(); join() }
        // The trailing space keeps campaign c4 from matching a log line for c42.
        return stored || ShadowLog.getLogsForTag("CampaignBackend")
            .any { "event $type campaign $campaign " in it.msg }
    }
}
