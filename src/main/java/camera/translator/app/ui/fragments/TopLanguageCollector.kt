/*
 * Updates the top speech icon and firstLangTextTop from each emitted LangData.
 */
package camera.translator.app.ui.fragments

import android.view.View

import com.brinotix.base.entities.LangData

import kotlinx.coroutines.flow.FlowCollector

class TopLanguageCollector(private val fragment: VoiceTranslatorFragment) : FlowCollector<LangData> {
    override suspend fun emit(value: LangData) {
        if (fragment.ttsEngine.isLanguageAvailable(value.languageCode)) {
            fragment.binding.speachIconTop.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the language name does not
            // shift.
            fragment.binding.speachIconTop.visibility = View.INVISIBLE
        }
        fragment.binding.firstLangTextTop.text = value.languageName
    }
}
