/*
 * Plain process-wide fields; both stay 0 until something writes them.
 */
package com.brinotix.mylibraryobject_detection

/**
 * The camera preview's last measured size in pixels.
 */
object VideoViewSize {
    var width: Int = 0
    var height: Int = 0
}
