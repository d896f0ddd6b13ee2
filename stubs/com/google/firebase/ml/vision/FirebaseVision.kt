// Stand-in for Firebase ML Vision (firebase-ml-vision, not served at a usable version): the entry
// point to the text recognizer, which runs Debian's tesseract.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

class FirebaseVision private constructor() {

    val cloudTextRecognizer = FirebaseVisionTextRecognizer()

    companion object {
        private val instance = FirebaseVision()

        @JvmStatic
        fun getInstance(): FirebaseVision = instance
    }
}
