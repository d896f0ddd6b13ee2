/*
 * All access is @Synchronized on the object: add ignores a code already present, and codes()
 * returns a copied list in insertion order.
 */
package com.brinotix.base.offline

/**
 * The language codes whose offline model download is under way, shared by every screen in the
 * process. OfflineTranslate adds a code when it starts a download and removes it when the download
 * ends either way.
 */
object DownloadingLanguages {
    private val codes = LinkedHashSet<String>()

    @Synchronized
    fun add(code: String) {
        codes.add(code)
    }

    @Synchronized
    fun remove(code: String) {
        codes.remove(code)
    }

    @Synchronized
    fun codes(): List<String> = codes.toList()
}
