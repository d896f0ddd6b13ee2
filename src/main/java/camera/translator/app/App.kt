/*
 * Boots the application: it registers messaging and the Supremo app id, then, in the main process
 * only, starts Koin, reads the stored theme setting and wires up billing. Premium status moves
 * through the database. The billing callback writes the Prem row, and a flow on that row pushes
 * the value to Supremo and to the static premium flag. Koin has to be started before either
 * injected field is read, because both resolve through it.
 */
package camera.translator.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import camera.translator.app.di.mainModule
import camera.translator.app.utils.billing.BillingProducts

import com.brinotix.base.LanguagesUtil
import com.brinotix.billing.BillingHelper
import com.brinotix.database.AppDatabase
import com.brinotix.database.Prem
import com.brinotix.database.SettingsDB
import com.brinotix.database.databaseModule
import com.brinotix.mylibraryobject_detection.objectTranslationDi
import com.brinotix.translate.translatorModule
import com.tordazo.messaging.TordazoMessaging
import com.tordazo.supremo.supremo.base.Supremo

import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Koin modules and billing are set up only in the main process, but messaging and Supremo are set
 * up in every process that starts this class.
 */
class App : Application() {
    private val languagesUtil: LanguagesUtil by inject()
    private val database: AppDatabase by inject()
    /**
     * Carries the IO dispatcher for the settings read; with a plain Job, a failing child cancels
     * the scope's other children.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Kept only until the first purchase result, when the callback ends its connection and drops
     * it.
     */
    private var billingHelper: BillingHelper? = null

    companion object {
        /**
         * Written only by the Prem flow in initBilling, so it reads false until that flow first
         * emits.
         */
        var premium: Boolean = false
            private set
        fun isPremium() = premium
    }

    override fun onCreate() {
        super.onCreate()
        TordazoMessaging.getInstance(this).init("YOUR_MESSAGING_APP_ID")
        Supremo.setAppId(KeyAd.APP_ID)
        if (isMainProcess()) {
            startKoin {
                androidContext(this@App)
                modules(listOf(databaseModule, translatorModule, mainModule, objectTranslationDi))
            }
            // Touch the lazy delegate so the database is created right after Koin starts
            database
            scope.launch {
                // A missing settings row falls back to SettingsDB(), and a null darkTheme counts
                // as light, since only true equals true.
                val db = database.settingsDao().getSettings() ?: SettingsDB()
                setTheme(db.darkTheme == true)
            }
            // Touch the lazy delegate so the languages helper is created eagerly
            languagesUtil
            // Billing reads the database through Koin, so it is set up only where Koin runs.
            initBilling()
        }

    }

    private suspend fun setTheme(darkTheme: Boolean) {
        // The night mode is applied on the main thread, because the call is made from the IO
        // coroutine.
        withContext(Dispatchers.Main) {
            if (darkTheme) {
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
            } else {
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
            }
        }
    }


    /**
     * A null process name never equals packageName, so an unknown process is treated as secondary.
     */
    private fun isMainProcess() =
        packageName == getProcessNameV()

    private fun getProcessNameV(): String? {
        val pid = android.os.Process.myPid()

        val manager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds the current process by matching its pid among the running app processes.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }


    private fun initBilling() {
        CoroutineScope(Dispatchers.IO).launch {
            // Each emission of the Prem row updates both Supremo and premium. A null row becomes
            // Prem(), so prIdNeeded true gives premium false.
            database.premDao().getPremFlow()
                .map { it ?: Prem() }
                .flowOn(Dispatchers.IO)
                .collect {
                    Supremo.setPrem(!it.prIdNeeded)
                    premium = !it.prIdNeeded
                }
        }

        // The callback stores prIdNeeded = !purchased, which the flow above then re-emits. For
        // example, purchased true stores false, and premium becomes true.
        billingHelper = BillingHelper(
            applicationContext,
            BillingProducts.INAPP,
            BillingProducts.SUBSCRIPTIONS,
            { purchased ->
                CoroutineScope(Dispatchers.IO).launch {
                    database.premDao()
                        .updatePrem(Prem(prIdNeeded = !purchased))
                    Supremo.setPrem(purchased)
                    billingHelper?.endClientConnection()
                    billingHelper = null
                }
            }
        )
    }
}
