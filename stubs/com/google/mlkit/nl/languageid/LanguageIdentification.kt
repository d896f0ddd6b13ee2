// Stand-in for ML Kit Language ID (com.google.mlkit:language-id, not served): hands out the
// identifier.
package com.google.mlkit.nl.languageid

object LanguageIdentification {
    /**
     * Always the one shared identifier, unlike ML Kit, which gives a new client.
     */
    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier.instance
}
