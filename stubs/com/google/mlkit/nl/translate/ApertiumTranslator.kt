// Stand-in for ML Kit Translate's on-device translator (not served): pipes the text through
// Debian's `apertium` with the pair's mode (en -> es is "eng-spa"), off the calling thread. A pair
// with no installed mode fails the task.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal class ApertiumTranslator(private val options: TranslatorOptions) : Translator {

    /**
     * Never checks which models are downloaded, unlike ML Kit, whose translate fails while the
     * pair's models are missing.
     */
    override fun translate(text: String): Task<String> {
        val source = TaskCompletionSource<String>()
        // Apertium names its modes with ISO 639-3 codes: en -> eng, es -> spa.
        val mode = iso3(options.sourceLanguage) + "-" + iso3(options.targetLanguage)
        thread(isDaemon = true, name = "apertium") {
            val input = File.createTempFile("apertium", ".in")
            val output = File.createTempFile("apertium", ".out")
            try {
                input.writeText(text)
                // -u: unknown words are passed on without apertium's '*' mark
                val process = ProcessBuilder("apertium", "-u", mode)
                    .redirectInput(input)
                    .redirectOutput(output)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start()
                if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    process.destroyForcibly()
                    source.setException(IOException("apertium $mode timed out"))
                } else if (process.exitValue() != 0) {
                    source.setException(IOException("apertium $mode exited with ${process.exitValue()}"))
                } else {
                    source.setResult(output.readText().trimEnd())
                }
            } catch (e: Exception) {
                source.setException(e)
            } finally {
                input.delete()
                output.delete()
            }
        }
        return source.task
    }

    /** Each translation runs its own process, so nothing stays open between calls. */
    override fun close() {}

    private fun iso3(language: String): String = Locale(language).isO3Language

    private companion object {
        const val TIMEOUT_SECONDS = 60L
    }
}
