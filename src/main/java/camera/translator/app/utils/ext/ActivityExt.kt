/*
 * Adds two Activity helpers that end the process: restartApp first starts the package's launch
 * activity in a new task, while exit simply quits.
 */
package camera.translator.app.utils.ext

import android.app.Activity
import android.content.Intent
import kotlin.system.exitProcess

fun Activity.restartApp() {
    val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
    val componentName = intent?.component
    val mainIntent = Intent.makeRestartActivityTask(componentName)
    startActivity(mainIntent)
    Runtime.getRuntime().exit(0)
}

fun Activity.exit() {
    exitProcess(0)
}
