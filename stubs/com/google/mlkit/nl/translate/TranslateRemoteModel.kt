// Stand-in for ML Kit Translate (com.google.mlkit:translate, not served): the translation model of
// one language, as the model manager lists, downloads and deletes it.
package com.google.mlkit.nl.translate

class TranslateRemoteModel private constructor(val language: String) {

    override fun equals(other: Any?) = other is TranslateRemoteModel && other.language == language

    override fun hashCode() = language.hashCode()

    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
