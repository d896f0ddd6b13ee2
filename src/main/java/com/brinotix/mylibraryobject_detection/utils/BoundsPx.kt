/*
 * Immutable rectangle in pixels, given as its top-left corner and size.
 */
package com.brinotix.mylibraryobject_detection.utils

data class BoundsPx(
    val left:Float,
    val top:Float,
    val width :Float,
    val height:Float
)
