// Stand-in for ML Kit Language ID (com.google.mlkit:language-id, not served): identifies the
// language with com.optimaize.languagedetector off the calling thread; "und" when no language
// reaches ML Kit's default confidence of 0.5.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.optimaize.langdetect.LanguageDetector
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories
import kotlin.concurrent.thread

class LanguageIdentifier private constructor() {

    private val detector: LanguageDetector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readAllBuiltIn())
            .build()
    }

    fun identifyLanguage(text: String): Task<String> {
        val source = TaskCompletionSource<String>()
        thread(isDaemon = true, name = "language-id") {
            try {
                val textObject = CommonTextObjectFactories.forDetectingShortCleanText().forText(text)
                // Scores come from the optimaize n-gram profiles, not ML Kit's model, so the same
                // text can pass or miss the 0.5 cut differently.
                val best = detector.getProbabilities(textObject)
                    .firstOrNull { it.probability >= CONFIDENCE_THRESHOLD }
                source.setResult(best?.locale?.language ?: UNDETERMINED)
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** The detector is shared and holds no native resources, so there is nothing to release. */
    fun close() {}

    internal companion object {
        private const val CONFIDENCE_THRESHOLD = 0.5
        private const val UNDETERMINED = "und"
        val instance = LanguageIdentifier()
    }
}
