/*
 * themedDetectionUi reads detectionUi each time it composes, so replacing detectionUi also changes
 * the themed screen.
 */
package com.brinotix.mylibraryobject_detection.ui

import androidx.compose.runtime.Composable

internal object ObjectDetectionContent {
    var detectionUi: @Composable () -> Unit = { ObjectDetectionUI() }

    /**
     * Wraps the detection UI in the theme so that LocalColors gets provided.
     */
    var themedDetectionUi: @Composable () -> Unit =
        { ThemeValues.InitTheme(content = detectionUi) }
}
