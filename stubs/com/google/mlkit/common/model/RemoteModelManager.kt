// Stand-in for ML Kit's model manager (com.google.mlkit:common, not served). The model server
// can't be had, so a supported translation language "downloads" at once: the set of downloaded
// models is kept as files under the app's files dir. English is built in, as in ML Kit.
package com.google.mlkit.common.model

import android.app.ActivityThread
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.io.File

class RemoteModelManager private constructor() {

    private val modelsDir: File
        get() = File(ActivityThread.currentApplication().filesDir, "translate_models")

    fun getDownloadedModels(type: Class<TranslateRemoteModel>): Task<Set<TranslateRemoteModel>> {
        val languages = modelsDir.list().orEmpty().toSet() + BUILT_IN
        return Tasks.forResult(languages.map { TranslateRemoteModel.Builder(it).build() }.toSet())
    }

    /**
     * Creates a marker file at once and ignores the conditions, unlike ML Kit, which fetches the
     * model from its server and waits for the conditions.
     */
    fun download(model: TranslateRemoteModel, conditions: DownloadConditions): Task<Void?> {
        if (TranslateLanguage.fromLanguageTag(model.language) != model.language) {
            return Tasks.forException(IllegalArgumentException("No model for ${model.language}"))
        }
        modelsDir.mkdirs()
        File(modelsDir, model.language).createNewFile()
        return Tasks.forResult(null)
    }

    fun deleteDownloadedModel(model: TranslateRemoteModel): Task<Void?> {
        File(modelsDir, model.language).delete()
        return Tasks.forResult(null)
    }

    companion object {
        private const val BUILT_IN = "en"
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}
