package camera.translator.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.base.LanguagesUtil
import com.brinotix.database.AppDatabase
import com.brinotix.database.FirstSelectedLang
import com.brinotix.database.SecondSelectedLang
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(val database: AppDatabase, private val languagesUtil: LanguagesUtil) : ViewModel() {

    /**
     * These values hold until each flow first emits. The names stay empty until then. They are
     * declared before init, so a collector's first values are not overwritten by these defaults.
     */
    var firstLangCode = "en"
    var secondLangCode = "en"
    var firstLangName = ""
    var secondLangName = ""

    /**
     * Both collectors run on the IO dispatcher until viewModelScope is cancelled. They write the
     * plain properties above from background threads.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            database.languageDao().getFirstLangFlow().collect {
                // Each emission re-reads the stored first language from the DAO
                val localLang = database.languageDao().getFirstLang() ?: FirstSelectedLang()
                firstLangCode = localLang.langCode
                firstLangName = languagesUtil.getLangNameByCode(localLang.langCode)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            database.languageDao().getSecondLangFlow().collect {
                val language = it ?: SecondSelectedLang()
                secondLangCode = language.langCode
                secondLangName = languagesUtil.getLangNameByCode(language.langCode)
            }
        }
    }

}
