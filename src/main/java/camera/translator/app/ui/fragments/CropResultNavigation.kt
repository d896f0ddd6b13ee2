/*
 * Saves a language code as the first selected language, then opens the voice translator screen
 * with the text and language code as arguments.
 */
package camera.translator.app.ui.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import camera.translator.app.R
import com.brinotix.database.FirstSelectedLang
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropResultNavigation(
    private val fragment: MenuFragment,
    private val text: String,
    private val langCode: String
) {

    suspend fun run() {
        // The DAO write runs on the IO dispatcher, and withContext suspends until it finishes, so
        // navigation only happens after the write.
        withContext(Dispatchers.IO) {
            val firstLang = FirstSelectedLang(
                langCode = langCode
            )
            fragment.database.languageDao().updateFirstLang(firstLang)
        }
        fragment.findNavController().navigate(
            R.id.action_menuFragment_to_voiceTranslatorFragment,
            bundleOf("text" to text, "langCode" to langCode)
        )
    }
}
