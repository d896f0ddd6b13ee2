/*
 * Counts update checks in private preferences, asks the Play update manager whether a newer build
 * exists, and if so shows a dialog offering to update, skip that version, postpone or close. The
 * check counter, per-version skip flags and the postponement target share one preferences file and
 * one editor. Dialog buttons write that state, and later calls of checkAppUpdate read it. The
 * dialog is built only inside the success listener, after latestVersion has been set from the same
 * result.
 */
package camera.translator.app.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.Window
import camera.translator.app.R
import camera.translator.app.databinding.DialogRequestUpdateBinding
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateUtil(val context: Context) {

    private val mAppUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(context)

    private val preferences: SharedPreferences = context.getSharedPreferences("UPD_PREFS", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = preferences.edit()
    /**
     * Holds the available version code as text once a query succeeds; the dialog label and the
     * skip key both read it.
     */
    private var latestVersion: String = "1.0"
    private val prefVersionCheck: String = "version_checks"


    fun checkAppUpdate() {

        // The counter rises before the asynchronous query, so every call counts even when the
        // query fails or no update exists.
        editor.putInt(prefVersionCheck, preferences.getInt(prefVersionCheck, 0) + 1)
        editor.apply()
        val appUpdateInfoTask = mAppUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->


            latestVersion = appUpdateInfo.availableVersionCode().toString()
            val newVersion = appUpdateInfo.availableVersionCode()
            // True while no postponement target has ever been stored.
            val neverPostponed = preferences.getInt("later", -1) == -1
            // A skip flag suppresses the dialog only while nothing is postponed; its key uses the
            // same version code the skip button writes.
            var notIgnored = !(preferences.getBoolean("skipped_$newVersion", false) && neverPostponed)
            // A postponed dialog only comes back once the check counter reaches the stored "later" value
            if (!(preferences.getInt(
                    prefVersionCheck,
                    0
                ) == preferences.getInt("later", -1) || neverPostponed)
            )
                notIgnored = false

            // Both the store's availability and the local preference checks must agree before the
            // dialog appears.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && notIgnored)
                showUpdRequestDialog(context)

        }
    }


    private fun showUpdRequestDialog(context: Context) {

        val dialog = Dialog(context, R.style.ThemeOverlay_AppCompat_Light)
        val dialogBinding = DialogRequestUpdateBinding.inflate(LayoutInflater.from(context))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Draws a semi-transparent black backdrop around the dialog content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#81000000")))
        dialog.setContentView(dialogBinding.root)

        dialogBinding.apply {
            newAppVersion.text = context.getString(R.string.latest_version) + " " + latestVersion
            updateBtn.setOnClickListener {
                // Opens the store listing for this app's own package name.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                    )
                )
                dialog.dismiss()
            }
            skip.setOnClickListener {
                editor.putBoolean("skipped_$latestVersion", true)
                editor.apply()
                dialog.dismiss()
            }
            later.setOnClickListener {
                // Postpones by four checks: at counter 3 it stores 7, so the dialog returns when
                // checkAppUpdate raises the counter to 7.
                editor.putInt("later", preferences.getInt(prefVersionCheck, 0) + 4)
                editor.apply()
                dialog.dismiss()
            }
            // Close stores nothing, so the next qualifying check shows the dialog again.
            close.setOnClickListener { dialog.dismiss() }
        }

        dialog.show()

    }
}
