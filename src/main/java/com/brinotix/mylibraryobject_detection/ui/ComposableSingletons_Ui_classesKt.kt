package com.brinotix.mylibraryobject_detection.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletons_Ui_classesKt {
    var `lambda-1`: @Composable () -> Unit = { ObjectDetectionUI() }

    /**
     * Wraps the detection UI in the theme so that LocalColors gets provided.
     */
    var `lambda-2`: @Composable () -> Unit =
        { ThemeValues.InitTheme(content = `lambda-1`) }
}
