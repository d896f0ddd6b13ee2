// Stand-in for ML Kit Translate (com.google.mlkit:translate, not served): hands out translators.
package com.google.mlkit.nl.translate

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = ApertiumTranslator(options)
}
