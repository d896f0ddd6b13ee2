/*
 * Supplies the single CameraXPreview given at construction on every call, whatever Context is
 * passed.
 */
package com.brinotix.mylibraryobject_detection.ui

import android.content.Context
import com.brinotix.mylibraryobject_detection.utils.CameraXPreview

internal class PreviewFactory(private val cameraPrev: CameraXPreview) : (Context) -> CameraXPreview {
    override fun invoke(context: Context): CameraXPreview {
        return cameraPrev
    }
}
