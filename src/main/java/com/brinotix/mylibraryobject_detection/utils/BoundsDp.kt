/*
 * Mutable rectangle in Dp, given as its top-left corner and size.
 */
package com.brinotix.mylibraryobject_detection.utils

import androidx.compose.ui.unit.Dp

data class BoundsDp(
    var left:Dp,
    var top:Dp,
    var width :Dp,
    var height:Dp
)
