/*
 * detect handles each frame. It takes one object from ObjectDetector and maps its box through
 * rotation and centre-crop scaling into preview dp. The box is kept only if it overlaps the
 * setResultBound area, then published with its translation flow in result. No box appears before
 * startDetecting and a positive setViewSize. stopDetecting cancels the work, empties the cache and
 * clears result.
 */
package com.brinotix.mylibraryobject_detection

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinotix.mylibraryobject_detection.detector.DetectedObject
import com.brinotix.mylibraryobject_detection.detector.ObjectDetector
import com.brinotix.mylibraryobject_detection.ui.calculateHeight
import com.brinotix.mylibraryobject_detection.ui.calculateTop
import com.brinotix.mylibraryobject_detection.utils.AppTranslator
import com.brinotix.mylibraryobject_detection.utils.BoundsDp
import com.brinotix.mylibraryobject_detection.utils.BoundsPx
import com.brinotix.mylibraryobject_detection.utils.ObjectBounds
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * What the screen draws for a detected object: its box on the preview in dp (null when there is
 * nothing to draw) and its label translated into the selected language.
 */
data class ObjectTranslationResult(
    val boundsDp: BoundsDp?,
    val translatedText: StateFlow<ObjectTranslateState>
)

/**
 * Finds the object in each camera frame. An object inside the detection area (the result bound)
 * gets its box mapped onto the preview view, in dp, and its label translated into the language
 * selected in AppTranslator; flowWithTopAndBottomBounds carries the latest one, or null.
 */
class ObjectTranslation(
    private val context: Context,
    private val appTranslator: AppTranslator
) {
    private val detector = ObjectDetector()

    /** Top and bottom of the detection area, in dp. */
    val boundsStateFlow = MutableStateFlow(0.dp to 0.dp)

    private val result = MutableStateFlow<ObjectTranslationResult?>(null)
    val flowWithTopAndBottomBounds: Flow<ObjectTranslationResult?> = result

    /**
     * Volatile, so a scope set or cleared on one thread is seen by detect on another.
     */
    @Volatile
    private var scope: CoroutineScope? = null

    @Volatile
    private var viewWidth = 0

    @Volatile
    private var viewHeight = 0

    /** Translations by label and language code, so a label still in view is translated once. */
    private val translations = HashMap<Pair<String, String>, MutableStateFlow<ObjectTranslateState>>()

    fun startDetecting() {
        scope?.cancel()
        // SupervisorJob means one failed translation does not cancel the others.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    fun stopDetecting() {
        scope?.cancel()
        scope = null
        // Cleared so that a later start translates again instead of reusing states whose
        // coroutines were cancelled.
        synchronized(translations) { translations.clear() }
        result.value = null
    }

    /**
     * The preview view's size in pixels.
     */
    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun setResultBound(bounds: ObjectBounds) {
        boundsStateFlow.value = bounds.top.dp to bounds.bottom.dp
    }

    /**
     * rotation: the degrees the frame must turn clockwise to stand upright. Does nothing unless
     * detecting.
     */
    fun detect(bitmap: Bitmap, rotation: Int) {
        val scope = scope ?: return
        val found = detector.detect(bitmap)
        val boundsDp = found?.let { insideResultBound(toViewDp(it, bitmap.width, bitmap.height, rotation)) }
        if (found == null || boundsDp == null) {
            result.value = null
            return
        }
        // Read on every frame, so after a language change the label gets a new cache entry and
        // translation.
        val langCode = appTranslator.selectedLanguage.value.code
        // StateFlow skips a value equal to the current one, so the same box with the same cached
        // flow emits nothing new.
        result.value = ObjectTranslationResult(boundsDp, translate(scope, found.label, langCode))
    }

    /**
     * Maps the box from the frame onto the preview, which fills the view and is centred (cropping
     * the overflow), then into dp. Null before the view is measured.
     */
    private fun toViewDp(found: DetectedObject, width: Int, height: Int, rotation: Int): BoundsDp? {
        val vw = viewWidth
        val vh = viewHeight
        if (vw <= 0 || vh <= 0) return null
        // Brings any angle into 0..359: -90 gives 270 and 450 gives 90. Anything other than 90,
        // 180 or 270 counts as upright.
        val upright = when ((rotation % 360 + 360) % 360) {
            // Entries are left, top, right, bottom, then the upright frame's width and height. For
            // example, a 640x480 frame at 90 with box 100,50,200,150 gives 330,100,430,200 in a
            // 480x640 frame.
            90 -> intArrayOf(height - found.bottom, found.left, height - found.top, found.right, height, width)
            180 -> intArrayOf(width - found.right, height - found.bottom, width - found.left, height - found.top, width, height)
            270 -> intArrayOf(found.top, width - found.right, found.bottom, width - found.left, height, width)
            else -> intArrayOf(found.left, found.top, found.right, found.bottom, width, height)
        }
        val frameWidth = upright[4].toFloat()
        val frameHeight = upright[5].toFloat()
        // The larger factor fills the view and lets the other axis overflow; frameWidth is a
        // Float, so there is no integer division. View 1080x1920, frame 480x640: max(2.25, 3) = 3.
        val scale = max(vw / frameWidth, vh / frameHeight)
        // Negative when the scaled frame overflows: (1080 - 1440) / 2 = -180, so the example box
        // lands at 810,300 px, 300 by 300.
        val dx = (vw - frameWidth * scale) / 2f
        val dy = (vh - frameHeight * scale) / 2f
        val px = BoundsPx(
            left = upright[0] * scale + dx,
            top = upright[1] * scale + dy,
            width = (upright[2] - upright[0]) * scale,
            height = (upright[3] - upright[1]) * scale
        )
        // At density 3 the example becomes left 270, top 100, 100 by 100 dp.
        val density = context.resources.displayMetrics.density
        return BoundsDp(
            left = (px.left / density).dp,
            top = (px.top / density).dp,
            width = (px.width / density).dp,
            height = (px.height / density).dp
        )
    }

    /**
     * Keeps a box that reaches into the detection area, cut off where it rises above the area's
     * top; null for a box outside it.
     */
    private fun insideResultBound(bounds: BoundsDp?): BoundsDp? {
        bounds ?: return null
        val (areaTop, areaBottom) = boundsStateFlow.value
        val boxBottom: Dp = bounds.top + bounds.height
        // Overlap test with touching edges excluded. For an area from 100 to 500 dp, a box from 0
        // to 100 or one starting at 500 is dropped, and one from 450 to 550 is kept.
        if (boxBottom <= areaTop || bounds.top >= areaBottom) return null
        // Only top and height pass through calculateTop and calculateHeight with the area's top;
        // left and width stay as they were.
        return BoundsDp(
            left = bounds.left,
            top = calculateTop(areaTop, bounds.top),
            width = bounds.width,
            height = calculateHeight(areaTop, bounds.height, bounds.top)
        )
    }

    private fun translate(
        scope: CoroutineScope,
        label: String,
        langCode: String
    ): StateFlow<ObjectTranslateState> = synchronized(translations) {
        // Lookup and insert share one lock, so repeated frames with the same label start only one
        // translation.
        translations.getOrPut(label to langCode) {
            val state = MutableStateFlow<ObjectTranslateState>(ObjectTranslateState.Loading)
            scope.launch {
                val text = appTranslator.translateText(label, langCode)
                // An empty answer from translateText counts as a failure.
                state.value =
                    if (text.isNotEmpty()) ObjectTranslateState.Success(text) else ObjectTranslateState.Error
            }
            state
        }
    }
}
