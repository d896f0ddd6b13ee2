package com.brinotix.mylibraryobject_detection.ui

import android.content.Context
import androidx.compose.ui.platform.ComposeView

/**
 * Initiates the Translate Screen And Return the View
 */
fun getObjectTranslationView(context: Context): ComposeView =
    ComposeView(context).apply {
        // Renders the detection UI inside InitTheme, so theme colours are available.
        setContent(ObjectDetectionContent.themedDetectionUi)
    }
