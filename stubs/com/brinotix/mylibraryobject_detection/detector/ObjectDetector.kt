// Stand-in for the on-device object detector (an ML model, not available here). It computes a box
// and a label from the frame's pixels: the region whose colour differs from the background (the
// colour of the frame's corners), named by its dominant colour, e.g. "red".
package com.brinotix.mylibraryobject_detection.detector

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A detected object: its box in the frame's pixels (right and bottom exclusive) and its label.
 */
data class DetectedObject(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val label: String
)

class ObjectDetector {

    /**
     * Returns the object in the frame, or null when the frame is all background.
     */
    fun detect(bitmap: Bitmap): DetectedObject? {
        val w = bitmap.width
        val h = bitmap.height
        if (w < 2 || h < 2) return null
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        val background = backgroundColour(pixels, w, h)
        // About 160 samples along the shorter side.
        val step = max(1, min(w, h) / 160)
        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE
        var right = -1
        var bottom = -1
        var count = 0
        val names = HashMap<String, Int>()
        var y = 0
        while (y < h) {
            var x = 0
            while (x < w) {
                val c = pixels[y * w + x]
                if (distance(c, background) > THRESHOLD) {
                    left = min(left, x)
                    top = min(top, y)
                    right = max(right, x)
                    bottom = max(bottom, y)
                    count++
                    val name = colourName(c)
                    names[name] = (names[name] ?: 0) + 1
                }
                x += step
            }
            y += step
        }
        if (count < MIN_SAMPLES) return null
        val label = names.maxByOrNull { it.value }!!.key
        return DetectedObject(
            left,
            top,
            min(w, right + step),
            min(h, bottom + step),
            label
        )
    }

    /**
     * Of the four corner colours, the one closest to the other three.
     */
    private fun backgroundColour(pixels: IntArray, w: Int, h: Int): Int {
        val corners = intArrayOf(pixels[0], pixels[w - 1], pixels[(h - 1) * w], pixels[h * w - 1])
        return corners.minByOrNull { c -> corners.sumOf { distance(c, it) } }!!
    }

    private fun distance(a: Int, b: Int): Int =
        abs(red(a) - red(b)) + abs(green(a) - green(b)) + abs(blue(a) - blue(b))

    private fun red(c: Int) = (c shr 16) and 0xFF
    private fun green(c: Int) = (c shr 8) and 0xFF
    private fun blue(c: Int) = c and 0xFF

    /**
     * The colour's English name, from its hue, saturation and brightness.
     */
    private fun colourName(c: Int): String {
        val r = red(c) / 255f
        val g = green(c) / 255f
        val b = blue(c) / 255f
        val maxC = max(r, max(g, b))
        val minC = min(r, min(g, b))
        val delta = maxC - minC
        val value = maxC
        val saturation = if (maxC == 0f) 0f else delta / maxC
        if (value < 0.2f) return "black"
        if (saturation < 0.2f) {
            return when {
                value > 0.85f -> "white"
                else -> "gray"
            }
        }
        var hue = when (maxC) {
            r -> 60f * (((g - b) / delta) % 6f)
            g -> 60f * (((b - r) / delta) + 2f)
            else -> 60f * (((r - g) / delta) + 4f)
        }
        if (hue < 0f) hue += 360f
        return when {
            hue < 15f || hue >= 335f -> "red"
            hue < 45f -> if (value < 0.6f) "brown" else "orange"
            hue < 70f -> "yellow"
            hue < 165f -> "green"
            hue < 195f -> "cyan"
            hue < 255f -> "blue"
            hue < 290f -> "purple"
            else -> "pink"
        }
    }

    companion object {
        private const val THRESHOLD = 96
        private const val MIN_SAMPLES = 4
    }
}
