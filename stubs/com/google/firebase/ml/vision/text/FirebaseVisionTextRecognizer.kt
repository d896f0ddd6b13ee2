// Stand-in for Firebase ML Vision's cloud text recognizer (not served at a usable version): hands
// the image to Debian's tesseract (`tesseract in.png stdout`) off the calling thread.
package com.google.firebase.ml.vision.text

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class FirebaseVisionTextRecognizer internal constructor() {

    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> {
        val source = TaskCompletionSource<FirebaseVisionText>()
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { image.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            png.delete()
            source.setException(e)
            return source.task
        }
        thread(isDaemon = true, name = "tesseract") {
            val out = File.createTempFile("ocr", ".txt")
            try {
                val process = ProcessBuilder("tesseract", png.path, "stdout")
                    .redirectOutput(out)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start()
                if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    process.destroyForcibly()
                    source.setException(IOException("tesseract timed out"))
                } else if (process.exitValue() != 0) {
                    source.setException(IOException("tesseract exited with ${process.exitValue()}"))
                } else {
                    // Only the trimmed whole text; Firebase's result also has blocks, lines and
                    // their boxes.
                    source.setResult(FirebaseVisionText(out.readText().trim()))
                }
            } catch (e: Exception) {
                source.setException(e)
            } finally {
                png.delete()
                out.delete()
            }
        }
        return source.task
    }

    private companion object {
        const val TIMEOUT_SECONDS = 60L
    }
}
