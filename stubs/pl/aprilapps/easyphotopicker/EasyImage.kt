// Stand-in for EasyImage (pl.aprilapps.easyphotopicker, JitPack only): the picker's settings as the
// Koin module builds them.
package pl.aprilapps.easyphotopicker

import android.content.Context

/**
 * This stub only stores the settings, while the real EasyImage also opens camera and gallery
 * pickers.
 */
class EasyImage private constructor(
    val context: Context,
    val copyImagesToPublicGalleryFolder: Boolean,
    val folderName: String,
    val allowMultiple: Boolean
) {

    class Builder(private val context: Context) {
        private var copyImagesToPublicGalleryFolder = false
        private var folderName = "EasyImage"
        private var allowMultiple = false

        fun setCopyImagesToPublicGalleryFolder(copy: Boolean) = apply { copyImagesToPublicGalleryFolder = copy }

        fun setFolderName(folderName: String) = apply { this.folderName = folderName }

        fun allowMultiple(allowMultiple: Boolean) = apply { this.allowMultiple = allowMultiple }

        fun build() = EasyImage(context, copyImagesToPublicGalleryFolder, folderName, allowMultiple)
    }
}
