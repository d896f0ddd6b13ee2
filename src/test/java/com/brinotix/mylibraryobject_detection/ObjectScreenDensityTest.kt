/*
 * Opens the object translation screen on an xhdpi display, where one dp spans two pixels. It waits
 * for the detection area to be measured and checks that the area's second value, in dp, is no
 * larger than the screen's height in dp. The class runs in its own legacy-graphics sandbox apart
 * from ObjectTranslationTest.
 */
package com.brinotix.mylibraryobject_detection

import androidx.compose.ui.unit.dp
import camera.translator.app.AppDriver.pumpUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J9 on a screen of density 2. A sandbox of its own (legacy graphics): Koin's Compose scope is kept
 * from the first composition in a sandbox, and ObjectTranslationTest composes in the native one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ObjectScreenDensityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theDetectionAreaLiesOnTheScreen() {
        val activity = ObjectTranslationTest.openFromTheMenu()
        // The bounds are read from the ObjectTranslation held by Koin, which the screen also uses.
        val bounds = GlobalContext.get().get<ObjectTranslation>().boundsStateFlow
        // A value above 1.dp shows the area has been measured and is no longer at its starting
        // value.
        pumpUntil("the detection area") { bounds.value.second > 1.dp }
        assertTrue(bounds.value.second <= activity.resources.configuration.screenHeightDp.dp)
    }
}
