/*
 * Reports through a callback whether the camera can be used. Without camera hardware it answers
 * false at once, and with an existing grant it answers true at once. Otherwise a permission
 * request is registered under a fresh key, launched, and answered asynchronously. Each refusal
 * raises a count kept in Preferences before the callback runs.
 */
package camera.translator.app.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Checks that the device has a camera and that the CAMERA permission is granted, asking for it
 * when it is missing.
 */
object CheckCamera {

    /**
     * Gives each registration its own key, CheckCamera#0, CheckCamera#1 and so on, so overlapping
     * checks do not share a registry entry.
     */
    private val requestCounter = AtomicInteger()

    /**
     * onCameraChecked gets true only with a camera and the permission. Each refusal of the
     * permission request adds one to Preferences' count of denials; after two, Android no longer
     * shows the request and callers send the user to the settings screen instead.
     */
    fun check(activity: ComponentActivity, onCameraChecked: (Boolean) -> Unit) {
        // FEATURE_CAMERA_ANY counts a camera facing any way, external ones included.
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            onCameraChecked(false)
            return
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            onCameraChecked(true)
            return
        }
        // Registered without a lifecycle owner, so it may be done after the activity has started;
        // it is unregistered once the answer arrives.
        var launcher: ActivityResultLauncher<String>? = null
        // The answer only comes after the launch below, and this assignment is done before that,
        // so the callback finds launcher set.
        launcher = activity.activityResultRegistry.register(
            "CheckCamera#" + requestCounter.getAndIncrement(),
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            if (!granted) {
                val preferences = Preferences(activity)
                // The count is read, then written back one higher: a stored 1 becomes 2.
                preferences.setCountOfPermissionDenied(preferences.getCountOfPermissionDenied() + 1)
            }
            onCameraChecked(granted)
        }
        launcher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Opens this app's page in the system settings, where the permission can be granted.
     */
    fun openDeviceSettingsScreen(activity: Activity) {
        // fromParts builds package:<name>, the form the app details screen takes.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        activity.startActivity(intent)
    }
}
