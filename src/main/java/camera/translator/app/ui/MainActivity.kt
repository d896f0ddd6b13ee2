/*
 * Hosts the app's navigation graph and wires startup and back navigation around it. onCreate
 * passes the launch intent to the messaging library, registers a crop-and-recognize launcher,
 * inflates the layout, applies any saved locale and loads language names. The launcher's callback
 * either returns to the menu when no text was found, or stores the detected language and then
 * opens the voice translator with the text and language code. A collector on the rate dialog's
 * close flow finishes the activity, and back presses are routed to the current fragment in the nav
 * host.
 */
package camera.translator.app.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.core.os.bundleOf
import camera.translator.app.R
import camera.translator.app.ui.dialogs.RateDialogWhenLoseAppHandler
import camera.translator.app.ui.fragments.MenuFragment
import camera.translator.app.utils.ImageRecognitionUtil
import camera.translator.app.utils.Preferences
import camera.translator.app.utils.RateUsHelper
import com.brinotix.base.LanguagesUtil
import com.brinotix.base.OnBack
import com.brinotix.database.AppDatabase
import com.brinotix.database.FirstSelectedLang
import com.tordazo.messaging.TordazoMessaging
import com.canhub.cropper.CropImageContractOptions
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    var preferences: Preferences? = null
    private val viewModel: MainViewModel by viewModel()
    private val langUtil: LanguagesUtil by inject()
    private val closeRateDialog: RateDialogWhenLoseAppHandler by inject()
    val database: AppDatabase by inject()
    private val rateUsHelper: RateUsHelper by inject()
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var cropImage : ActivityResultLauncher<CropImageContractOptions>

    var start = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TordazoMessaging.getInstance(this)
            .checkOpenAction(intent)

        preferences = Preferences(this)

        cropImage =  ImageRecognitionUtil.createCropper(this,lifecycleScope) { text, langCode ->
            if (text == "") {
                Toast.makeText(this, "error", Toast.LENGTH_LONG).show()
                findNavController(R.id.main_nav_host).navigate(R.id.menuFragment)
            } else {
                // lifecycleScope runs on the main thread, so the database write is moved to IO and
                // navigation resumes on main only after the write has finished.
                lifecycleScope.launch(){
                    withContext(Dispatchers.IO){
                        database.languageDao()
                            .updateFirstLang(FirstSelectedLang(langCode = langCode))
                    }
                    findNavController(R.id.main_nav_host)
                        .navigate(R.id.voiceTranslatorFragment, bundleOf("text" to text, "langCode" to langCode))
                 }
            }
        }
        setContentView(R.layout.activity_main)
        getLocale()

        langUtil.initLangNames(this)

        // touch the view model so it is created together with the activity
        viewModel

        // Collects for as long as the activity's lifecycle scope lives; only a true emission
        // closes the activity.
        lifecycleScope.launch {
            closeRateDialog
                .closeFlow
                .collect {
                    if (it) {
                        finish()
                    }
                }
        }

    }

    override fun onBackPressed() {
        val main: Fragment? = supportFragmentManager.findFragmentById(R.id.main_nav_host)
        // The first child of the nav host's fragment manager is treated as the visible
        // destination.
        val fragment = main?.childFragmentManager?.fragments?.get(0)
        if (fragment is OnBack) {
            // An OnBack fragment returns true to let the default back handling run, false to
            // consume the press.
            val out = fragment.onBackPressed()
            if (out)
                super.onBackPressed()

        } else if(fragment is MenuFragment){
            // finish is called only after the rate check returns inside the coroutine.
            lifecycleScope.launch {
                rateUsHelper.checkRateUsDialogAndShowIfNeed(this@MainActivity, true)
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun isDarkModeOn(context: Context): Boolean {
        val configuration = context.resources.configuration
        // Masking keeps only the night bits: a uiMode of 0x21 masked with 0x30 gives 0x20, which
        // equals UI_MODE_NIGHT_YES.
        val currentMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentMode == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * Uses the private "Locale" preferences file; "non" marks that no language was saved, leaving
     * the current locale unchanged.
     */
    private fun getLocale() {
        // Get the value of the stored language
        val preferences = getSharedPreferences("Locale", MODE_PRIVATE)
        val lang =
            preferences.getString("current_locale", "non") //نام زبان موجود در فایل پریفرنسز برگردانده می شود.
        if (lang != "non") //اگر زبان خالی نبود
            setLocale(Objects.requireNonNull(lang))
    }

    private fun setLocale(lang: String) {
        //تغییر زبان اپلیکیشن
        //Change app language
        val locale = Locale.forLanguageTag(lang)
        // Changes the process-wide default locale, not only this activity's resources.
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources
            .updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    override fun  onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // After any activity result the window is marked secure, which blocks screenshots; the
        // flag remains set afterwards.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }






}
