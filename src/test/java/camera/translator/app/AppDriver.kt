/*
 * Starts MainActivity under Robolectric from the package's launch intent. It then advances the
 * paused main looper in 50 ms steps and sleeps real time between steps, so background threads can
 * answer. Waits poll a condition between steps, and the navigation helpers read the nav host's
 * current destination and fragment. visibleTexts and screenshot capture what a screen shows.
 * launch resets process-wide state first, so every test starts from the same point.
 */
package camera.translator.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.Preferences
import camera.translator.app.utils.ext.timestampLastClick
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Drives the app as its host does: the launcher intent, the main looper and the clock. */
object AppDriver {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    fun launcherIntent(): Intent =
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * The intent's component names the activity class; setup() takes it through create, start and
     * resume to a visible window.
     */
    fun launch(intent: Intent = launcherIntent()): ActivityController<MainActivity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<MainActivity>
        // the click guard's stamp outlives a test while the host's clock starts again at each test
        timestampLastClick = 0
        // AppCompat holds each live activity's delegate in a static set and applies a night-mode
        // change to all of them; earlier tests' activities, never destroyed, are not in a fresh process
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** A later launch (onboarding already shown) up to the menu, past the click guard's first 1.5 s. */
    fun openMenu(settleMs: Long = 1_600): MainActivity {
        Preferences(app).onboardingShow = true
        val activity = launch().get()
        waitFor(activity, R.id.menuFragment)
        pump(settleMs)
        return activity
    }

    /** Runs the main looper (and its clock) until [done] holds; background threads run meanwhile. */
    fun pumpUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        // The timeout counts wall time, not looper time, so the wait ends after about 20 s real
        // however much clock time has passed.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock forward 50 ms and runs whatever becomes due;
            // the real sleep then leaves IO threads time to post results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets [ms] of clock time pass on the main looper, giving background threads time to answer. */
    fun pump(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    fun nav(activity: MainActivity): NavController = activity.findNavController(R.id.main_nav_host)

    fun currentId(activity: MainActivity): Int? = nav(activity).currentDestination?.id

    /**
     * The destination id changes before the fragment transaction runs, so the wait also needs the
     * fragment resumed; the entry name labels a timeout.
     */
    fun waitFor(activity: MainActivity, destination: Int) =
        pumpUntil(activity.resources.getResourceEntryName(destination)) {
            currentId(activity) == destination && currentFragment(activity)?.isResumed == true
        }

    /**
     * The nav host's child manager holds the shown destination fragment as its primary navigation
     * fragment.
     */
    fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)
            ?.childFragmentManager?.primaryNavigationFragment

    fun visibleTexts(view: View): List<String> {
        // isShown also checks ancestors, so a hidden subtree drops out whole; children are read
        // depth-first in order and blank texts are dropped.
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        return emptyList()
    }

    fun screenshot(activity: MainActivity, file: File) {
        val root = activity.window.decorView
        // Needs a laid-out window, since a zero width or height makes createBitmap throw; PNG is
        // lossless, so the quality argument has no effect.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
