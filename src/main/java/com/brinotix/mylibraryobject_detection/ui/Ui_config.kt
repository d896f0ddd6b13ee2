/*
 * Defines shared sizes, drawable resources and the light and dark ThemeColor palettes that
 * ThemeValues chooses between.
 */
package com.brinotix.mylibraryobject_detection.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brinotix.translator.object_translation.R

val rounderCornerShape = 15.dp
val backButtonRes = R.drawable.ic_back
val dropDownIconRes = R.drawable.ic_arrow_down_blue_new
val borderRoundedCorner = 15.dp
val borderStrokeWidth = 3.dp

/**
 * Color takes 0xAARRGGBB values, so the 00 alpha on borderColor makes the light border fully
 * transparent.
 */
val lightColors = ThemeColor(
    accentColor = Color(0xFF2FB0C6),
    onAccentColor = Color(0xFFFFFFFF),
    textColor = Color(0xFF4E535F),
    headerBackColor = Color(0xFFF1F8FF),
    backColor = Color(0xFFF1F8FF),
    borderColor = Color(0x00FFFFFF)
)

/**
 * Only the text, header, background and border colours differ from lightColors.
 */
val darkColors = ThemeColor(
    accentColor = Color(0xFF2FB0C6),
    onAccentColor = Color(0xFFFFFFFF),
    textColor = Color(0xFFD1D5DB),
    headerBackColor = Color(0xFF061622),
    backColor = Color(0xFF06030F),
    borderColor = Color(0x16FFFFFF)
)
