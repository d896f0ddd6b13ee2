// Stand-in for ML Kit Translate (com.google.mlkit:translate, not served): a translator's language
// pair.
package com.google.mlkit.nl.translate

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {

    class Builder {
        private var source: String? = null
        private var target: String? = null

        fun setSourceLanguage(language: String) = apply { source = language }

        fun setTargetLanguage(language: String) = apply { target = language }

        fun build() = TranslatorOptions(
            checkNotNull(source) { "No source language" },
            checkNotNull(target) { "No target language" }
        )
    }
}
