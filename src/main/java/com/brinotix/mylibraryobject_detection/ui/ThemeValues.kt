/*
 * Provides theme colours to Compose content: InitTheme picks the dark or light palette from the
 * system setting and provides a copy through LocalColors, which colors reads back.
 */
package com.brinotix.mylibraryobject_detection.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

@Suppress("ktlint")
object ThemeValues {
    internal val LocalColors = staticCompositionLocalOf { lightColors }

    @Composable
    fun InitTheme(content: @Composable () -> Unit) {
        val isDark = isSystemInDarkTheme()
        // Without keys, remember keeps this first choice, so a later system theme switch is not
        // picked up by this composition.
        val colors = remember {
            if (isDark) darkColors.copy() else lightColors.copy()
        }

        CompositionLocalProvider(
            LocalColors provides colors
        ) {
            content()
        }
    }

    val colors: ThemeColor
        @Composable
        get() = LocalColors.current
}
