/*
 * Holds the six colours of a UI theme, each backed by Compose mutableStateOf with a private
 * setter, so other code can only read them and copy is the way to get a variant.
 */
package com.brinotix.mylibraryobject_detection.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ThemeColor(
    accentColor: Color,
    onAccentColor: Color,
    textColor: Color,
    headerBackColor: Color,
    backColor: Color,
    borderColor: Color,
) {
    var accentColor by mutableStateOf(accentColor)
        private set
    var onAccentColor by mutableStateOf(onAccentColor)
        private set
    var textColor by mutableStateOf(textColor)
        private set
    var headerBackColor by mutableStateOf(headerBackColor)
        private set
    var backColor by mutableStateOf(backColor)
        private set
    var borderColor by mutableStateOf(borderColor)
        private set

    /**
     * Each copy gets its own state holders, so variants never share state with the source; e.g.
     * copy(textColor = Color.Red) keeps the other five colours.
     */
    fun copy(
        accentColor: Color = this.accentColor,
        onAccentColor: Color = this.onAccentColor,
        textColor: Color = this.textColor,
        headerBackColor: Color = this.headerBackColor,
        backColor: Color = this.backColor,
        borderColor: Color = this.borderColor,
    ): ThemeColor = ThemeColor(
        accentColor,
        onAccentColor,
        textColor,
        headerBackColor,
        backColor,
        borderColor
    )
}
