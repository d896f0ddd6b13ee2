/*
 * Updates the bottom speech icon and secondLangTextTop from each emitted LangData, one emission at
 * a time.
 */
package camera.translator.app.ui.fragments

import android.view.View

import com.brinotix.base.entities.LangData

import kotlinx.coroutines.flow.FlowCollector

class BottomLanguageCollector(private val fragment: VoiceTranslatorFragment) :
    FlowCollector<LangData> {
    override suspend fun emit(value: LangData) {
        if (fragment.ttsEngine.isLanguageAvailable(value.languageCode)) {
            fragment.binding.speachIconBottom.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift.
            fragment.binding.speachIconBottom.visibility = View.INVISIBLE
        }
        fragment.binding.secondLangTextTop.text = value.languageName
    }
}
