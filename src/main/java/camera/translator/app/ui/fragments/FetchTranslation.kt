/*
 * Translates text between the two selected languages by passing their language codes to
 * LangJsonParser.translate and returning its result unchanged.
 */
package camera.translator.app.ui.fragments

import com.brinotix.database.FirstSelectedLang
import com.brinotix.database.SecondSelectedLang
import com.brinotix.translate.LangJsonParser

internal fun fetchTranslation(s: String, firstLang: FirstSelectedLang, secondLang: SecondSelectedLang):
        String = LangJsonParser.translate(s,firstLang.langCode,secondLang.langCode)
