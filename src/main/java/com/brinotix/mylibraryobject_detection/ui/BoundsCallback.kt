/*
 * Converts a laid-out element's window-relative top and bottom edges from pixels to Dp, then
 * publishes the same pair to both the shared ObjectTranslation flow and a Compose state.
 */
package com.brinotix.mylibraryobject_detection.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.brinotix.mylibraryobject_detection.ObjectTranslation

internal class BoundsCallback(
    private val density: Density,
    private val objectTranslation: ObjectTranslation,
    private val detectTopBottom: MutableState<Pair<Dp, Dp>>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val bounds = coordinates.boundsInWindow()
        val top = bounds.top
        val bottom = bounds.bottom
        // Density does the pixel-to-Dp step, e.g. 300px at density 2.0 becomes 150.dp.
        val topDp = with(density) { top.toDp() }
        val bottomDp = with(density) { bottom.toDp() }
        objectTranslation.boundsStateFlow.value = topDp to bottomDp
        detectTopBottom.value = topDp to bottomDp
    }
}
