package com.brinotix.mylibraryobject_detection.utils

/**
 * The detection area: its top and bottom in dp, with a label describing it.
 */
data class ObjectBounds(
    val top: Float,
    val label: String,
    val bottom: Float
)
