/*
 * Follows an image from the menu's gallery and camera tiles through the cropper and text
 * recognition into the translator. Native graphics mode lets textImage draw real letters into a
 * bitmap and save it as a PNG. The cropper activity never runs. Instead, cropFromGallery checks
 * that it was started for a result, then hands back a CropImage.ActivityResult that points at the
 * drawn file. Each test then waits for one outcome: the translator holding the recognized
 * sentence, an error toast on the menu, or a camera permission request whose denial starts
 * nothing.
 */
package camera.translator.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.Preferences
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** Camera and gallery → crop → recognized text → translator (J8), from the menu's tiles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CropFlowTest {
    private val app = AppDriver.app

    @After
    fun tearDown() = stopKoin()

    /**
     * Each test launches the app anew through AppDriver and stops Koin afterwards.
     */
    private fun openMenu() = AppDriver.openMenu(2_000)

    private fun clickTile(activity: MainActivity, title: Int) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // Only the RecyclerView's attached children are searched, matched by title text. first
        // throws if no laid-out tile carries that title.
        val tile = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemText)?.text == activity.getString(title) }
        tile.findViewById<View>(R.id.itemClickArea).performClick()
        // The pump lets the tile's click handler run and start whatever it launches.
        AppDriver.pump(500)
    }

    /** A photo of a line of English text: large black letters on white, drawn with native graphics. */
    private fun textImage(text: String): Uri {
        // The bitmap is 1400 by 200 px, and the crop rect and corner points in cropFromGallery use
        // these same bounds.
        val bitmap = Bitmap.createBitmap(1400, 200, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 64f; isAntiAlias = true }
        canvas.drawText(text, 40f, 120f, paint)
        // Every call overwrites the same cache file, so each test's result points at its own
        // freshly drawn image.
        val file = File(app.cacheDir, "crop.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Picks the gallery tile and returns [text], drawn as an image, as the cropper's result. */
    private fun cropFromGallery(activity: MainActivity, text: String) {
        clickTile(activity, R.string.gallery)
        // Pops the recorded launch, and its intent is reused below so the result is routed back to
        // the code that started the cropper.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, started.intent.component?.className)
        val uri = textImage(text)
        val whole = Rect(0, 0, 1400, 200)
        // Eight floats give the four corners as x, y pairs, clockwise from the top-left, covering
        // the whole 1400 by 200 image.
        val corners = floatArrayOf(0f, 0f, 1400f, 0f, 1400f, 200f, 0f, 200f)
        // Both URIs point at the drawn PNG, and the crop rect equals the whole image, so
        // recognition sees the full picture uncropped.
        val result = CropImage.ActivityResult(uri, uri, null, corners, whole, 0, whole, 1)
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result)
        )
    }

    @Test
    fun galleryCropOpensTranslatorWithRecognizedText() {
        val activity = openMenu()
        val sentence = "The weather is very nice today"
        cropFromGallery(activity, sentence)
        AppDriver.waitFor(activity, R.id.voiceTranslatorFragment)
        pumpUntil("the recognized text in the translator") {
            // Trimmed, the translator's input must equal the drawn sentence exactly.
            activity.findViewById<EditText>(R.id.inputText)?.text?.toString()?.trim() == sentence
        }
        // The stored first language is set to en, which matches the English sentence.
        assertEquals("en", runBlocking { activity.database.languageDao().getFirstLang()?.langCode })
        pumpUntil("English as the first language") {
            activity.findViewById<TextView>(R.id.firstLangTextTop).text == "English"
        }
        // The only check on the translation is that some output text appears.
        pumpUntil("the translation") { activity.findViewById<TextView>(R.id.outText).text.isNotBlank() }
    }

    @Test
    fun imageWithoutTextShowsErrorAndStaysOnMenu() {
        val activity = openMenu()
        // An empty string draws nothing, so the image is plain white and holds no text to
        // recognize.
        cropFromGallery(activity, "")
        // The app shows the literal toast text "error" and navigates nowhere.
        pumpUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "error" }
        assertEquals(R.id.menuFragment, AppDriver.currentId(activity))
    }

    @Test
    fun deniedCameraPermissionKeepsCropClosed() {
        // The device reports a camera feature, set before launch, so tapping the camera tile asks
        // for the permission.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val activity = openMenu()
        clickTile(activity, R.string.camera_ntranslation)
        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission, CAMERA, was requested.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The permission dialog is the only activity started so far.
        assertEquals(
            "android.content.pm.action.REQUEST_PERMISSIONS",
            shadowOf(activity).nextStartedActivityForResult.intent.action
        )
        // Calls the activity's callback directly with a denial, standing for the user's answer in
        // the dialog.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        AppDriver.pump(500)
        // Null because the permission intent was already taken above and nothing was started after
        // the denial.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The denial is counted once in the preferences.
        assertEquals(1, Preferences(app).getCountOfPermissionDenied())
    }
}
