// Stand-in for ML Kit Translate (com.google.mlkit:translate, not served): a translator for one
// language pair.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import java.io.Closeable

/**
 * Has no downloadModelIfNeeded, unlike ML Kit's Translator.
 */
interface Translator : Closeable {
    fun translate(text: String): Task<String>
}
