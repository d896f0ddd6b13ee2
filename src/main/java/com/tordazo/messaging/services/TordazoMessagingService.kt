/*
 * Handles Firebase Cloud Messaging for the app. onMessageReceived turns a data message carrying a
 * title or body into a system notification. It then writes a RECEIVED or ERROR event row to the
 * Room database on a background coroutine and asks EventLogWorker to start. onNewToken validates
 * each refreshed token before handing it to TordazoMessaging for registration. Every step uses the
 * optional constructor context and falls back to applicationContext when that is null.
 */
package com.tordazo.messaging.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.tordazo.messaging.TordazoMessaging
import com.tordazo.messaging.data.db.EventEntity
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.utils.validateToken
import com.tordazo.messaging.work.EventLogWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TordazoMessagingService(context: Context?=null) : FirebaseMessagingService() {

    /**
     * Null under the default constructor, so each use falls back to applicationContext.
     */
    private val context = context
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val title: String? = remoteMessage.data["title"]
            val body: String? = remoteMessage.data["body"]
            val campaignId : String? = remoteMessage.data["campaignId"]
            // A message with neither title nor body does nothing: no notification, no event, no
            // worker start.
            if (title != null || body != null)
            {
                try {
                    // If this throws, the catch below records an ERROR event instead of RECEIVED.
                    this.sendNotification(title, body, campaignId)

                    // The insert runs on Dispatchers.IO outside any lifecycle. The time field is
                    // formatted as day/month/year with 24-hour time in the English locale.
                    GlobalScope.launch(Dispatchers.IO) {
                        MainDatabase.getDatabase(context?: applicationContext).eventsDao().insert(
                            EventEntity(
                                event_type = "RECEIVED",
                                error = "",
                                campaignId = campaignId?: "",
                                time = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH ).format(Date(System.currentTimeMillis()))
                            )
                        )
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // The error column stores "CRASH:" followed by the exception message, which
                    // becomes "CRASH:null" when the message is null.
                    GlobalScope.launch(Dispatchers.IO) {
                        MainDatabase.getDatabase(context?: applicationContext).eventsDao().insert(
                            EventEntity(
                                event_type = "ERROR",
                                error = "CRASH:"+ex.message,
                                campaignId = campaignId?: "",
                                time = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH ).format(Date(System.currentTimeMillis()))
                            )
                        )
                    }
                }

                // Reached whether the notification succeeded or failed, because the inner catch
                // does not rethrow.
                EventLogWorker.startIfNeeded(context?: applicationContext)

            }



        } catch (e: Exception) {
            // Only prints the stack trace; the message is otherwise dropped.
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        // Each refreshed token goes through validation and registration.
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer()")

        // VALIDAR
        if (token.validateToken()) {

            // Runs only for tokens that passed validateToken. The token is then forced non-null
            // for registration.
            val tordazoMessaging = TordazoMessaging.getInstance(context?: applicationContext)

            // REGISTRAR TOKEN.
            tordazoMessaging.registerTokenOnChange(token!!)
        } else {

            // An invalid token is only logged and never registered.
            Log.e(TAG, "Received invalid token from FCM...")
        }
    }

    private fun sendNotification(title: String?, body: String?, campaignId: String?) {

        // The id is in 0..9999. A repeated id replaces the earlier notification that used it.
        val notificationId = Random().nextInt(10000)
        val packageManager = (context?: applicationContext).packageManager
        // The extras and custom action are applied only when a launch intent exists.
        val intent = packageManager.getLaunchIntentForPackage((context?: applicationContext).packageName)
        intent?.putExtra("campaignId", campaignId)
        intent?.putExtra("opened",true)
        intent?.action = "ACTION_OPEN_NOTIFICATION_FROM_FCM"
        // The app's own icon resource id, turned into an IconCompat below.
        val iconAppId = (context?: applicationContext).applicationInfo.icon

        var smallIcon:IconCompat?
        try{
            // A failure here leaves smallIcon null, and the M+ branch then falls back to a system
            // close icon.
            smallIcon = IconCompat.createWithResource((context?: applicationContext),iconAppId)
        }catch (e:Exception){
            smallIcon=null
        }

        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and campaignId; FLAG_UPDATE_CURRENT only refreshes a reused id.
        // FLAG_IMMUTABLE is required from API 31.
        val pendingIntent = PendingIntent.getActivity(context?: applicationContext, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // Dots become underscores; for example, package com.example.app gives
        // fcm_default_channel_com_example_app.
        val channelId = "fcm_default_channel_" + (context?: applicationContext).getPackageName().replace(".", "_")
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder
        // From M the builder uses the app icon or its fallback; older versions always get a fixed
        // system drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
             notificationBuilder = NotificationCompat.Builder((context?: applicationContext), channelId)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(smallIcon?: IconCompat.createWithResource((context?: applicationContext),android.R.drawable.ic_menu_close_clear_cancel))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
        }else{
             notificationBuilder = NotificationCompat.Builder((context?: applicationContext), channelId)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(android.R.drawable.ic_lock_silent_mode)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
        }



        val notificationManager = (context?: applicationContext).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // The channel is created on every message. Recreating an existing channel id does not
        // reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since android Oreo notification channel is needed.

            val description = "Notifications about some events or promotions"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The description string serves as the user-visible channel name.
            val channel = NotificationChannel(channelId, description, importance)

            notificationManager.createNotificationChannel(channel)
        }


        // Posts with the same random id that keyed the PendingIntent.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    companion object {
        private const val TAG = "TordazoMessaging"
    }

}
