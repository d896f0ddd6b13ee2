/*
 * Connects the object-translation library's AppTranslator interface to the app's language table,
 * its resource language lists and its navigation graph. An IO coroutine started in init collects
 * the stored second-language row. It maps the row's code to an entry from the resource lists and
 * publishes that entry in a state flow that starts as English. setSelectedLanguage only writes the
 * row, so a new choice reaches selectedLanguage through that collector. Translation always goes
 * from English into the requested code.
 */
package camera.translator.app.utils

import android.app.Activity
import android.content.Context

import androidx.core.os.bundleOf
import androidx.navigation.Navigation

import camera.translator.app.R

import com.brinotix.base.LanguageToChange
import com.brinotix.database.AppDatabase
import com.brinotix.database.SecondSelectedLang
import com.brinotix.mylibraryobject_detection.ObjectTranslateLanguage
import com.brinotix.mylibraryobject_detection.utils.AppTranslator
import com.brinotix.translate.LangJsonParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class AppTranslatorImpl(
    private val context: Context,
    private val appDatabase: AppDatabase
) : AppTranslator {

    override val selectedLanguage: MutableStateFlow<ObjectTranslateLanguage> get() = _selectedLang

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds English until the database first emits.
     */
    private val _selectedLang = MutableStateFlow(ObjectTranslateLanguage("English", FIRST_LANG_CODE))

    init {
        scope.launch {
            appDatabase.languageDao().getSecondLangFlow().collect {
                // The list is rebuilt from resources on every emission.
                val allLanguages = getAllLanguages(context)
                // A null row or a code missing from language_code gives -1, which falls back to
                // English. For example, "xx" yields English.
                val indexLang = allLanguages.indexOfFirst { language ->
                    language.code == it?.langCode
                }
                _selectedLang.emit(
                    if (indexLang >= 0) allLanguages[indexLang]
                    else ObjectTranslateLanguage("English", FIRST_LANG_CODE)
                )
            }
        }
    }

    override fun setSelectedLanguage(langCode: String) {
        scope.launch {
            // The write always uses id 0, so the selection is stored as the single row keyed 0.
            appDatabase.languageDao().updateSecondLang(SecondSelectedLang(id = 0, langCode = langCode))
        }
    }

    override fun getAllLanguages(context: Context): List<ObjectTranslateLanguage> {
        val codes = context.resources.getStringArray(R.array.language_code)
        val names = context.resources.getStringArray(R.array.language_name)

        // The code and name arrays are paired by index, so codes[3] gets names[3]. If names is
        // shorter than codes, names[index] throws.
        return codes.mapIndexed { index, code ->
            ObjectTranslateLanguage(names[index], code)
        }
    }

    /**
     * The source language is fixed at "en", whatever language the text is actually in.
     */
    override suspend fun translateText(text: String, langCode: String): String =
        LangJsonParser.translate(text, FIRST_LANG_CODE, langCode)

    override fun navigateToLanguageSelection(activity: Activity) {
        // Needs an activity hosting the main_nav_host controller; if none is found,
        // findNavController throws IllegalStateException. LANGUAGE_TO is passed to tell the
        // chooser which language to change.
        Navigation.findNavController(activity, R.id.main_nav_host).navigate(
            R.id.action_objectTranslationFragment_to_chooseLanguageFragment,
            bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO),
            null,
            null
        )
    }

    companion object {
        private const val FIRST_LANG_CODE = "en"
    }
}
