/*
 * Lets a fragment or activity capture or pick an image, crop it, read its text with the Firebase
 * cloud text recognizer, identify the text's language with ML Kit and pass both to a callback. A
 * caller first registers a launcher with createCropper, then hands it to startCameraCrop or
 * startGallery to open the cropper. The crop result runs in the launcher's callback: it shows a
 * progress dialog, decodes the cropped file, and on recognition success awaits getLangText in a
 * coroutine before calling the action. A failed recognition calls the action with two empty
 * strings, while a cancelled crop or missing file never calls it.
 */
package camera.translator.app.utils

import android.app.ProgressDialog
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import camera.translator.app.R
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageOptions
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.mlkit.nl.languageid.LanguageIdentification
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ImageRecognitionUtil {

    // The call form used by MainActivity and the fragments; each hands on to the extension below.
    @JvmName("createFragmentCropper")
    fun createCropper(fragment: Fragment, action: (detected: String, lang: String) -> Unit) = fragment.createCropper(action)

    /**
     * Unlike the fragment form, the action runs in the caller's scope, so that scope's
     * cancellation decides whether the callback still fires.
     */
    @JvmName("createActivityCropper")
    fun createCropper(activity: AppCompatActivity, localScope: CoroutineScope, action: (detected: String, lang: String) -> Unit) =
        activity.createCropper(localScope, action)

    // Registers a crop launcher that recognizes text in the cropped image.
    fun Fragment.createCropper(
        action: (detected: String, lang: String) -> Unit
    ): ActivityResultLauncher<CropImageContractOptions> {

        // The Activity Result API requires this registration before the fragment is started, so
        // createCropper belongs in initialization code, not in a click handler.
        return registerForActivityResult(CropImageContract()) { result ->

            val progressDialog = ProgressDialog(requireActivity())
            progressDialog.setMessage(requireActivity().getString(R.string.home_progress))
            progressDialog.show()

            if (result.isSuccessful) {
                val uri = result.getUriFilePath(requireContext())
                // Returns without calling action, so the caller gets no callback at all here.
                if (uri == null) {
                    progressDialog.dismiss()
                    return@registerForActivityResult
                }


                val image = FirebaseVisionImage.fromBitmap(BitmapFactory.decodeFile(uri))

                FirebaseVision.getInstance().cloudTextRecognizer.processImage(image)
                    .addOnSuccessListener { text ->

                        progressDialog.dismiss()

                        // A coroutine is needed because await suspends, and lifecycleScope cancels
                        // it if the fragment's lifecycle is destroyed first, skipping action.
                        lifecycleScope.launch {
                            val lang = getLangText(text.text).await()
                            // The language code passes through unchanged except "zh", which
                            // becomes "zh-CN", for example "en" stays "en"; an empty string means
                            // the language was not identified.
                            action(text.text, if (lang == "zh") "zh-CN" else lang)
                        }
                    }
                    .addOnFailureListener {
                        progressDialog.dismiss()
                        // Empty text and language are the only failure signal callers receive.
                        action("", "")
                    }
            } else {
                // A cancelled or failed crop ends silently with no callback.
                progressDialog.dismiss()
            }
        }
    }

    fun AppCompatActivity.createCropper(
        localScope: CoroutineScope,
        action: (detected: String, lang: String) -> Unit
    ): ActivityResultLauncher<CropImageContractOptions> {
        return registerForActivityResult(CropImageContract()) { result ->
            val progressDialog = ProgressDialog(this)
            progressDialog.setMessage(getString(R.string.home_progress))
            progressDialog.show()
            if (result.isSuccessful) {
                val uri = result.getUriFilePath(this)
                if (uri == null) {
                    progressDialog.dismiss()
                    return@registerForActivityResult
                }
                val image = FirebaseVisionImage.fromBitmap(BitmapFactory.decodeFile(uri))

                FirebaseVision.getInstance().cloudTextRecognizer.processImage(image)
                    .addOnSuccessListener { text ->
                        progressDialog.dismiss()

                        localScope.launch {
                            val lang = getLangText(text.text).await()
                            action(text.text, if (lang == "zh") "zh-CN" else lang)
                        }
                    }
                    .addOnFailureListener {
                        progressDialog.dismiss()
                        action("", "")
                    }
            } else {
                progressDialog.dismiss()
            }
        }
    }


    /**
     * Returns a deferred that is always completed exactly once, with the code or with "", so the
     * awaiting coroutine cannot hang on an ML Kit failure.
     */
    private fun getLangText(text: String): CompletableDeferred<String> {
        val langToDeferred = CompletableDeferred<String>()
        val languageIdentifier = LanguageIdentification.getClient()
        // The complete listener closes the client after either outcome, so each call creates and
        // releases its own identifier.
        languageIdentifier.identifyLanguage(text)
            .addOnCompleteListener { languageIdentifier.close() }
            .addOnSuccessListener { languageCode ->
                if (languageCode == "und") {
                    // "und" is ML Kit's undetermined result, mapped to the same empty string as a
                    // failure.
                    langToDeferred.complete("")
                } else {
                    langToDeferred.complete(languageCode)
                }
            }
            .addOnFailureListener {
                langToDeferred.complete("")
            }

        return langToDeferred
    }

    /**
     * The null URI lets the cropper obtain the image itself, here only from the camera, with
     * guidelines shown.
     */
    fun startCameraCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        cropImage.launch(
            CropImageContractOptions(null, CropImageOptions(
                guidelines = CropImageView.Guidelines.ON,
                imageSourceIncludeGallery = false, imageSourceIncludeCamera = true)
            )
        )
    }

    /**
     * Same options as startCameraCrop, but the source is limited to the gallery.
     */
    fun startGallery(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        cropImage.launch(
            CropImageContractOptions(null, CropImageOptions(
                guidelines = CropImageView.Guidelines.ON,
                imageSourceIncludeGallery = true, imageSourceIncludeCamera = false)
            )
        )
    }
}
