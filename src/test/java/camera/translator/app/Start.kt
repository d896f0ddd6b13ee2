/*
 * A single test used as a runner: every check is a wait, and the result is a set of printed lines
 * plus a PNG of the decor view drawn with native graphics.
 */
package camera.translator.app

import camera.translator.app.AppDriver.launch
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.utils.Preferences
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the app in its host (Robolectric) through the manifest's launcher
 * intent, waits until the first screen after the splash shows, prints its visible texts and writes a PNG
 * screenshot (target/start.png, or -Dstart.png=FILE). Each run is the app's first launch (onboarding);
 * -Dstart.later=true makes it a later launch (onboarding already shown), which goes to the menu.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Start {
    /**
     * Koin's global context outlives the test; stopping it lets the next application start it
     * again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        if (System.getProperty("start.later") == "true") Preferences(AppDriver.app).onboardingShow = true
        val activity = launch().get()
        pumpUntil("the first screen after the splash") {
            val id = AppDriver.currentId(activity)
            // Any resumed destination other than the splash counts, so a first launch stops at
            // onboarding and a later launch stops at the menu.
            id != null && id != R.id.splashFragment && AppDriver.currentFragment(activity)?.isResumed == true
        }
        // A further second of clock time lets texts and images filled in asynchronously appear
        // before the capture.
        AppDriver.pump(1_000)
        val screen = activity.resources.getResourceEntryName(AppDriver.currentId(activity)!!)
        println("screen: $screen")
        AppDriver.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        // The window is 411 by 891 dp at xxhdpi's three pixels per dp, so the PNG is 1233 by 2673
        // pixels.
        AppDriver.screenshot(activity, png)
        println("screenshot: ${png.absolutePath}")
    }
}
