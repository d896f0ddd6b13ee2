/*
 * Receives the list of downloaded offline models and, only when both languages are present,
 * translates the text on the device with ML Kit and shows the result in the fragment. On success
 * it fills outText, reveals the translation views and records a successful translation before the
 * rate-us dialog check. A missing model or a failed translation only shows a toast.
 */
package camera.translator.app.ui.fragments

import android.widget.Toast

import camera.translator.app.R

import com.brinotix.base.entities.OfflineTranslate
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

/**
 * The fragment itself is held, so its binding and context are read later, when the ML Kit
 * callbacks fire.
 */
internal class OfflineLanguagesListener(

    private val firstLanguageCode: String,

    private val secondLanguageCode: String,

    private val stringWillBeTranslate: String,

    private val fragment: VoiceTranslatorFragment

) : OfflineTranslate.OnDownloadedLanguagesListListener {

    public override fun onSuccess(downloadedLanguages: List<String>) {
        // Translation runs only when ML Kit's codes for both ("zh-CN" is "zh") are among
        // downloaded models; otherwise, unsupported codes included, the user sees lng_absent and
        // nothing is translated.
        if (downloadedLanguages.containsAll(listOf(firstLanguageCode,
                secondLanguageCode).map { TranslateLanguage.fromLanguageTag(it) })) {
            val options =
                    TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.fromLanguageTag(firstLanguageCode) ?: return).setTargetLanguage(TranslateLanguage.fromLanguageTag(secondLanguageCode) ?: return).build()
            val translator = Translation.getClient(options)
            val task = translator.translate(stringWillBeTranslate)
            // Closing on completion releases the translator whether the task succeeds or fails.
            task.addOnCompleteListener { translator.close() }
            task.addOnSuccessListener {
                fragment.binding.outText.text = it
                fragment.setTranslateVisibility(true)
                fragment.rateUsHelper.successfulTranslate()
                // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
                // destroyed.
                fragment.lifecycleScope.launch {
                    fragment.rateUsHelper.checkRateUsDialogAndShowIfNeed(fragment.requireActivity())
                }
            }.addOnFailureListener {
                Toast.makeText(fragment.context, "Offline translate error", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(fragment.context,fragment.getString(R.string.lng_absent), Toast.LENGTH_SHORT).show()
        }
    }

}
