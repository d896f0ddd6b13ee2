/*
 * Methods given an Activity start their intents from it, while copyToClickBoard and shareText use
 * only the stored context. shareApp and moreAps build their links at call time. CustomRemoteConfig
 * and RateUsHelper are injected lazily through Koin. They are resolved on the first
 * startPremiumActivity or rateUs call and must be registered by then.
 */
package camera.translator.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import camera.translator.app.R
import camera.translator.app.ui.dialogs.PremDialog1
import camera.translator.app.ui.dialogs.PremDialog2
import camera.translator.app.utils.model.Prem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * App-wide actions shared by the screens: paywall, clipboard, sharing, store pages and rate us.
 * context is the application context (a Koin single), so activities started from it need
 * FLAG_ACTIVITY_NEW_TASK.
 */
class Options(
    private val context: Context,
    private val prefs: SharedPreferences
) : KoinComponent {

    private val customRemoteConfig: CustomRemoteConfig by inject()
    private val rateUsHelper: RateUsHelper by inject()

    /**
     * Opens the paywall variant chosen by remote config ("prem"): "2" shows PremDialog2, anything
     * else PremDialog1.
     */
    fun startPremiumActivity(activity: Activity) {
        // The cast throws ClassCastException when the activity is not an AppCompatActivity, which
        // both dialogs take.
        val appCompatActivity = activity as AppCompatActivity
        when (customRemoteConfig.premVariant) {
            Prem.PREM_VARIANT2 -> PremDialog2.showPrem(appCompatActivity)
            Prem.PREM_VARIANT1 -> PremDialog1.showPrem(appCompatActivity)
        }
    }

    fun copyToClickBoard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The app name is the clip's label, not part of the pasted text.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
    }

    fun shareText(text: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        // A null chooser title gives the system's default title, and the chooser always asks
        // rather than using a default app.
        context.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Shares the app's store page.
     */
    fun shareApp(activity: Activity) {
        // The shared text is the store details prefix followed by the package name, which is this
        // app's listing.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, STORE_DETAILS_URL + activity.packageName)
        // Started from the activity itself, so, unlike shareText, no new-task flag is added.
        activity.startActivity(Intent.createChooser(send, null))
    }

    /**
     * Opens the store page listing the developer's apps (the store app takes play.google.com links,
     * else the browser). The address is the setting MORE_APPS_URL_PROPERTY.
     */
    fun moreAps(activity: Activity) {
        // Read on each call, so a property set at runtime takes effect on the next tap.
        val url = System.getProperty(MORE_APPS_URL_PROPERTY, DEFAULT_MORE_APPS_URL)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // Reached only when no installed app can view the link; nothing opens and the call
            // returns normally.
            Log.e(TAG, "moreAps: no activity for $url")
        }
    }

    /**
     * Shows the rate-us dialog and suspends until it is answered or cancelled.
     */
    suspend fun rateUs(activity: AppCompatActivity) {
        rateUsHelper.showRateUsDialog(activity)
    }

    companion object {
        private const val TAG = "Options"
        /**
         * Ends in id= so that the package name can be appended directly.
         */
        private const val STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id="

        /** Setting (Java system property): the store page listing the developer's apps. */
        const val MORE_APPS_URL_PROPERTY = "options.more.apps.url"
        private const val DEFAULT_MORE_APPS_URL =
            "https://play.google.com/store/apps/developer?id=Camera+Translator+Apps"
    }
}
