/*
 * Maps language codes to display names using two string resource arrays, and reads, writes and
 * observes the two selected languages through the database's language DAO. When nothing is stored,
 * the first language falls back to the device locale's language and the second to a default
 * SecondSelectedLang. Suspend reads and most writes run on the IO dispatcher. Name lookups depend
 * on the name and code arrays sharing one order.
 */
package camera.translator.app.utils

import android.app.Activity
import android.content.Context
import camera.translator.app.R
import com.brinotix.base.LanguagesUtil
import com.brinotix.base.entities.LangData
import com.brinotix.database.AppDatabase
import com.brinotix.database.FirstLangCacheData
import com.brinotix.database.FirstSelectedLang
import com.brinotix.database.SecondLangCacheData
import com.brinotix.database.SecondSelectedLang
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanguagesUtilImpl(private val context: Context, val database: AppDatabase) : LanguagesUtil {
    /**
     * Jobs launched here are not tied to any caller's lifecycle, so change() returns before its
     * writes finish.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Mutable because initLangNames swaps in names from an activity's resources; its indices must
     * still line up with langCodeList.
     */
    private var langNameList: Array<String> =
        context.resources.getStringArray(R.array.language_name)
    private val langCodeList =
        context.resources.getStringArray(R.array.language_code)

    /**
     * Reads both codes concurrently, then writes them crossed: first "en" and second "fr" become
     * first "fr" and second "en". The same swap is stamped into both caches with the current time.
     */
    override fun change() {
        scope.launch {
            val fromLang = async {
                (database.languageDao().getFirstLang() ?: FirstSelectedLang().apply {
                    langCode = Locale.getDefault().language
                }).langCode
            }
            val toLang = async {
                (database.languageDao().getSecondLang() ?: SecondSelectedLang()).langCode
            }
            val from = fromLang.await()
            val to = toLang.await()
            // These selection writes are not awaited, so they may run in any order relative to the
            // cache writes below.
            async {
                database.languageDao().updateFirstLang(FirstSelectedLang(langCode = to))
            }
            async {
                database.languageDao().updateSecondLang(SecondSelectedLang(langCode = from))
            }
            database.languageDao().updateFirstCache(
                FirstLangCacheData(
                    langCode = to, Date().time
                )
            )
            database.languageDao().updateSecondCache(
                SecondLangCacheData(
                    langCode = from, Date().time
                )
            )
        }

    }

    override fun getAllLanguages(): ArrayList<LangData> {
        val list = arrayListOf<LangData>()
        langCodeList.forEach {
            val langCode = it
            val langName = getLangNameByCode(it)
            list.add(LangData(langCode, langName))
        }
        return ArrayList(list)
    }

    override fun initLangNames(activity: Activity) {
        // Only the names are reloaded, so lookups by code keep working while the names follow the
        // activity's configuration.
        this.langNameList = activity.resources.getStringArray(R.array.language_name)
    }

    override suspend fun getFirstLangCode(): String {
        return withContext(Dispatchers.IO) {
            database.languageDao().getFirstLang()?.langCode
                ?: FirstSelectedLang(langCode = Locale.getDefault().language).langCode
        }
    }

    override suspend fun getSecondLangCode(): String {
        return withContext(Dispatchers.IO) {
            database.languageDao().getSecondLang()?.langCode ?: SecondSelectedLang().langCode
        }
    }

    suspend override fun updateFirstLanguage(langCode: String) {
        withContext(Dispatchers.IO) {
            database.languageDao().updateFirstLang(FirstSelectedLang(langCode = langCode))
        }
    }

    suspend override fun updateSecondLanguage(langCode: String) {
        // Unlike updateFirstLanguage, this runs on the caller's dispatcher.
        database.languageDao().updateSecondLang(SecondSelectedLang(langCode = langCode))
    }

    override fun getLangNameByCode(langCode: String): String {
        // The code list stores Chinese as "zh-CN"
        val code = if (langCode == "zh") {
            "zh-CN"
        } else langCode
        // A code that is not in the list, such as "xx", gives -1, and the first name in the list
        // is returned instead.
        val index = langCodeList.indexOf(code)
        return if (index == -1) langNameList[0]
        else {
            langNameList[index]
        }
    }

    override fun observeFirstLanguageChanges(): Flow<LangData> {
        return database.languageDao().getFirstLangFlow().map {
            // The code is trimmed only for the name lookup; LangData keeps the stored code
            // unchanged.
            val data = it ?: FirstSelectedLang(langCode = Locale.getDefault().language)
            LangData(
                data.langCode, getLangNameByCode(data.langCode.trim())

            )
        }.flowOn(Dispatchers.IO)
    }

    override fun observeSecondLanguageChanges(): Flow<LangData> {
        return database.languageDao().getSecondLangFlow().map {
            val data = it ?: SecondSelectedLang()
            LangData(
                data.langCode, getLangNameByCode(data.langCode.trim())
            )
        }.flowOn(Dispatchers.IO)
    }
}
