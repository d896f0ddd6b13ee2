// Stand-in for Firebase ML Vision (firebase-ml-vision, not served at a usable version): recognized
// text.
package com.google.firebase.ml.vision.text

/**
 * Only text; Firebase's result also lists text blocks.
 */
class FirebaseVisionText(val text: String)
