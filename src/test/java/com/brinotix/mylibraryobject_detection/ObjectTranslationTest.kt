/*
 * Tests object translation from two sides. The first test drives the whole screen from the menu:
 * language chip, language choice, drawn result box, camera preview, back, and the entry from the
 * translator. The other tests feed bitmaps straight into the ObjectTranslation held by Koin and
 * read its flow. Direct tests must call startDetecting, setViewSize and setResultBound before
 * detect. The density is mdpi, so dp and px are equal and the frame's pixel coordinates can be
 * compared with dp bounds.
 */
package com.brinotix.mylibraryobject_detection

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.pump
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.ui.fragments.ChooseLanguageFragment
import camera.translator.app.ui.fragments.VoiceTranslatorFragment
import camera.translator.app.utils.Preferences
import com.brinotix.base.LanguageToChange
import com.brinotix.mylibraryobject_detection.utils.AppTranslator
import com.brinotix.mylibraryobject_detection.utils.CameraXPreview
import com.brinotix.mylibraryobject_detection.utils.ObjectBounds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** J9: object translation, from the menu's object tile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-mdpi")
class ObjectTranslationTest {
    /**
     * Both are resolved from Koin on every use, because Koin is stopped after each test.
     */
    private val translation get() = GlobalContext.get().get<ObjectTranslation>()
    private val translator get() = GlobalContext.get().get<AppTranslator>()

    @After
    fun tearDown() = stopKoin()

    /** A frame of the given size: a red rectangle on a white background. */
    private fun frame(width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            // The background is white and the rectangle is filled red; a rectangle with zero size
            // leaves a blank frame.
            canvas.drawColor(Color.WHITE)
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Paint().apply { color = Color.RED })
        }

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        // The ComposeView's first child is the Compose root, and its semantics tree is walked
        // parent first.
        return walk((view.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
    }

    /**
     * A node without a Text property yields an empty list rather than throwing.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun click(node: SemanticsNode) {
        // The click is made by invoking the node's OnClick action directly, then giving the app
        // 500 ms to respond.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        pump(500)
    }

    companion object {
        /** A back camera for CameraX: Robolectric's camera service with one device. */
        private fun addBackCamera() {
            // Each of the three stream formats is given the same two output sizes, 320x240 and
            // 640x480.
            val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(chars).apply {
                set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                val map = StreamConfigurationMapBuilder.newBuilder()
                for (format in intArrayOf(0x21, 0x22, 0x23)) for (size in listOf(Size(320, 240), Size(640, 480))) map.addOutputSize(format, size)
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
            }
            // The camera is registered under id "0", the camera feature is enabled and the
            // permission is granted, so the screen can open a back camera.
            shadowOf(AppDriver.app.getSystemService(CameraManager::class.java)).addCamera("0", chars)
            shadowOf(AppDriver.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
            shadowOf(AppDriver.app).grantPermissions(Manifest.permission.CAMERA)
        }

        private fun tile(activity: MainActivity, title: Int): View {
            val rv = activity.findViewById<RecyclerView>(R.id.rv)
            // The tile is found by its visible title among the laid-out menu rows.
            return (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { AppDriver.visibleTexts(it).contains(activity.getString(title)) }
                .findViewById(R.id.itemClickArea)
        }

        /** The screen opened from the menu's object tile, with a back camera on the host. */
        fun openFromTheMenu(): MainActivity {
            addBackCamera()
            Preferences(AppDriver.app).onboardingShow = true
            val activity = AppDriver.launch().get()
            AppDriver.waitFor(activity, R.id.menuFragment)
            // Waits until more than five tiles are laid out before searching for one.
            pumpUntil("the tiles") { activity.findViewById<RecyclerView>(R.id.rv).childCount > 5 }
            pump(2_000) // the menu's click guard
            tile(activity, R.string.object_translation).performClick()
            AppDriver.waitFor(activity, R.id.objectTranslationFragment)
            return activity
        }
    }

    @Test
    fun objectTileAndTranslatorButtonOpenTheScreenWhichTranslatesTheObjectInView() {
        val activity = openFromTheMenu()
        fun screen() = AppDriver.currentFragment(activity)!!.requireView() as ComposeView
        fun chip() = nodes(screen()).first { "TRANSLATE TO" in texts(it) }
        // The chip should first show the name of whatever language is currently selected.
        val name = translator.selectedLanguage.value.name
        pumpUntil("the chip") { texts(chip()) == listOf("TRANSLATE TO", name) }
        // the ad stand-in leaves the banner container empty
        assertEquals(0, screen().findViewById<FrameLayout>(R.id.banner).childCount)

        click(chip())
        AppDriver.waitFor(activity, R.id.chooseLanguageFragment)
        val choose = AppDriver.currentFragment(activity) as ChooseLanguageFragment
        // The chip opens the language choice for the target language.
        assertEquals(LanguageToChange.LANGUAGE_TO, choose.requireArguments().getSerializable(ChooseLanguageFragment.ARG_LANGUAGE_TO_CHANGE))
        val all = choose.requireView().findViewById<RecyclerView>(R.id.bottomRv)
        pumpUntil("the languages") { all.childCount > 0 }
        choose.searchView!!.setQuery("spani", false)
        // Gives the search filter time to apply before the matching row is tapped.
        pump(2_000)
        (0 until all.childCount).map { all.getChildAt(it) }.first { AppDriver.visibleTexts(it).contains("Spanish") }.performClick()
        AppDriver.waitFor(activity, R.id.objectTranslationFragment)
        pumpUntil("the new name") { texts(chip()) == listOf("TRANSLATE TO", "Spanish") }

        // a frame as big as the preview, so its pixels fall on the screen's pixels one to one
        val width = VideoViewSize.width
        val height = VideoViewSize.height
        assertTrue(width > 0 && height > 0)
        // The red rectangle spans x 100–260 and y 300–460 in an upright frame with rotation 0.
        translation.detect(frame(width, height, 100, 300, 260, 460), 0)
        pumpUntil("the translated label") { nodes(screen()).any { texts(it) == listOf("Rojo") } }
        pump(500)
        // the box's border (the theme's accent) is drawn on the red shape's edges, in dp = px here
        val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { screen().draw(Canvas(it)) }
        val accent = 0xFF2FB0C6.toInt()
        // Each point lies just inside an edge of the rectangle: x 101 by the left edge at 100, x
        // 258 by the right edge at 260, y 458 by the bottom edge at 460.
        for ((x, y) in listOf(101 to 380, 258 to 380, 180 to 458)) assertEquals(accent, shot.getPixel(x, y))
        // The point (180, 400), inside the box away from its border, reads black.
        assertEquals(Color.BLACK, shot.getPixel(180, 400))

        // taken off the window and put back, the preview shows the camera view again
        fun all(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val preview = all(screen()).single { it is CameraXPreview } as CameraXPreview
        val parent = preview.parent as ViewGroup
        parent.removeView(preview)
        parent.addView(preview)
        // After being removed and re-added, the preview holds exactly one child view.
        assertEquals(1, preview.childCount)

        // back leaves the screen
        click(nodes(screen()).first { it.config.contains(SemanticsActions.OnClick) && texts(it).isEmpty() })
        AppDriver.waitFor(activity, R.id.menuFragment)

        // the translator's object button (interstitial stand-in) opens the same screen
        pump(2_000)
        tile(activity, R.string.voice_translate).performClick()
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        (AppDriver.currentFragment(activity) as VoiceTranslatorFragment).binding.translateItem4.performClick()
        AppDriver.waitFor(activity, R.id.objectTranslationFragment)
        pumpUntil("the chip") { texts(chip()) == listOf("TRANSLATE TO", "Spanish") }
    }

    private fun detectedBox(frame: Bitmap, rotation: Int): ObjectTranslationResult? {
        translation.detect(frame, rotation)
        // Suspends until the flow gives a value; null means no object was kept.
        return runBlocking { translation.flowWithTopAndBottomBounds.first() }
    }

    @Test
    fun onlyObjectsReachingIntoTheResultBoundAreKeptAndCutAtItsTop() {
        translation.startDetecting()
        // The view is 300x400 with the result bound at 100 and 300. At mdpi these pixels equal dp.
        translation.setViewSize(300, 400)
        translation.setResultBound(ObjectBounds(100f, "", 300f))
        // wholly below the bound, or an empty frame: nothing
        assertNull(detectedBox(frame(300, 400, 50, 320, 150, 390), 0))
        assertNull(detectedBox(frame(300, 400, 0, 0, 0, 0), 0))
        // rising above the bound: cut at its top
        val box = detectedBox(frame(300, 400, 50, 60, 150, 160), 0)!!.boundsDp!!
        // The rectangle spans y 60–160 and is cut at 100, so its height is 160 − 100 = 60 and its
        // left stays at 50. The comparisons allow a 3 dp margin.
        assertEquals(100.dp, box.top)
        assertEquals(60f, box.height.value, 3f)
        assertEquals(50f, box.left.value, 3f)
    }

    @Test
    fun aFrameTurnedByTheCameraIsMappedUpright() {
        translation.startDetecting()
        translation.setViewSize(300, 400)
        translation.setResultBound(ObjectBounds(0f, "", 400f))
        // the sensor's frame (400x300) turned 90° clockwise stands upright as 300x400:
        // frame (x, y) lands on (300 - y, x)
        val box = detectedBox(frame(400, 300, 200, 40, 300, 100), 90)!!.boundsDp!!
        assertEquals(200f, box.left.value, 3f)
        assertEquals(200f, box.top.value, 3f)
        assertEquals(60f, box.width.value, 3f)
        assertEquals(100f, box.height.value, 3f)
    }

    @Test
    fun theLabelIsTranslatedIntoTheSelectedLanguageAndAFailureLeavesItUnset() {
        translation.startDetecting()
        translation.setViewSize(300, 400)
        translation.setResultBound(ObjectBounds(0f, "", 400f))
        // Spanish should yield "Rojo", while French is expected to end in the Error state.
        for ((code, expected) in listOf("es" to ObjectTranslateState.Success("Rojo"), "fr" to ObjectTranslateState.Error)) {
            translator.setSelectedLanguage(code)
            // The selected language changes through a flow, so the test waits for it before
            // detecting.
            pumpUntil("the language $code") { translator.selectedLanguage.value.code == code }
            val text = detectedBox(frame(300, 400, 50, 60, 150, 160), 0)!!.translatedText
            // The label starts out as Loading, so the wait ends on the first settled state,
            // success or error.
            pumpUntil("the translation into $code") { text.value != ObjectTranslateState.Loading }
            assertEquals(expected, text.value)
        }
    }
}
