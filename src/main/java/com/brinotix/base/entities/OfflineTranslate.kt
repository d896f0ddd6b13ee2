/*
 * Lists, downloads and deletes on-device ML Kit translation models through RemoteModelManager,
 * using language tags. Each operation converts the tag with TranslateLanguage.fromLanguageTag and
 * builds a TranslateRemoteModel. Results arrive asynchronously through a callback, and most
 * outcomes also show a Toast on the given Context. A download first requires more than 110 MB free
 * in the data directory. It keeps the tag in DownloadingLanguages until the task finishes either
 * way.
 */
package com.brinotix.base.entities

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import com.brinotix.base.R
import com.brinotix.base.offline.DownloadingLanguages
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel

class OfflineTranslate {

    interface OnDownloadedLanguagesListListener {
        fun onSuccess(downloadedLanguages: List<String>)
    }

    /**
     * Returns the language codes of the downloaded models; on failure the error is only printed
     * and the listener is never called.
     */
    fun getDownloadedLanguagesList(listener: OnDownloadedLanguagesListListener) {
        val modelManager = RemoteModelManager.getInstance()
        // Get translate models downloaded on device.
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                listener.onSuccess(models.map { model -> model.language })
            }.addOnFailureListener { e ->
                println("getDownloadedModels() failed")
                e.printStackTrace()
            }
    }


    /**
     * Converts free bytes to whole MiB by dividing by 1048576; for example, 4096-byte blocks ×
     * 50,000 free blocks = 204,800,000 bytes, which gives 195.
     */
    private fun getAvailableMemory(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        val megAvailable = bytesAvailable / 1048576
        return megAvailable.toInt()
    }

    private fun isAvailableMemory(): Boolean {
        // The test is strictly greater, so exactly 110 MB counts as not enough.
        return getAvailableMemory() >110
    }

    fun downloadLanguageModel(context: Context, newLocaleCode: String, function: (DownloadLanguageStatus) -> Unit) {
        if (!isAvailableMemory()) {
            Toast.makeText(context, "No available memory", Toast.LENGTH_SHORT).show()
            // Returns without invoking function, so callers receive no status when storage is low.
            return
        }
        // A null result means the tag is not a supported translation language, and the run branch
        // reports that as NOT_SUPPORT.
        val mlkitLanguageTag = TranslateLanguage.fromLanguageTag(newLocaleCode)
        mlkitLanguageTag?.let {
            val model = TranslateRemoteModel.Builder(it).build()
            val conditions = DownloadConditions.Builder()
                .build()

            // The tag is added before the download starts and removed in both listeners, so it is
            // held only while the task is pending.
            DownloadingLanguages.add(newLocaleCode)
            RemoteModelManager.getInstance()
                .download(model, conditions)
                .addOnSuccessListener {
                    DownloadingLanguages.remove(newLocaleCode)
                    function.invoke(DownloadLanguageStatus.DOWNLOADED)
                }.addOnFailureListener {
                    DownloadingLanguages.remove(newLocaleCode)
                    function.invoke(DownloadLanguageStatus.NOT_DOWNLOADED)
                    Toast.makeText(
                        context,
                        "Language pack not downloaded",
                        Toast.LENGTH_SHORT
                    ).show()
                }
        } ?: run {
            function.invoke(DownloadLanguageStatus.NOT_SUPPORT)
            Toast.makeText(context, "Language don`t support", Toast.LENGTH_SHORT).show()
        }
    }
     fun deleteLanguageModel(
        context: Context,
        newLocaleCode: String,
        function: () -> Unit
    ) {
        // Unsupported tags are skipped silently, and function is called only after a successful
        // delete.
        val mlkitLanguageTag = TranslateLanguage.fromLanguageTag(newLocaleCode)
        mlkitLanguageTag?.let { languageTag ->
            val model = TranslateRemoteModel.Builder(languageTag).build()
            val deleteModel = RemoteModelManager.getInstance().deleteDownloadedModel(model)
            deleteModel.addOnSuccessListener {
                function.invoke()
                Toast.makeText(context, context.getString(R.string.lng_model_delete), Toast.LENGTH_SHORT).show()
            }.addOnFailureListener {
                Toast.makeText(context, context.getString(R.string.lng_model_not_delete), Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Outcome passed to downloadLanguageModel's callback; low storage produces no value.
     */
    enum class DownloadLanguageStatus {
        DOWNLOADED,
        NOT_DOWNLOADED,
        NOT_SUPPORT,
    }
}
