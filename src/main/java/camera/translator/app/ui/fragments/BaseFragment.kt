/*
 * Base fragment that sets up a shared top bar, a banner ad and toolbar actions for its subclasses.
 * onCreate colors the status bar. onViewCreated creates Preferences, looks up the optional toolbar
 * views by id, wires their click handlers and requests the banner. Subclasses then call
 * initTopHead to set the title and choose which icons show. The auto-speak and offline-translate
 * states live in Preferences, and autoSpeakPref mirrors the auto-speak flag. The back and
 * auto-speak actions run as the completion callback passed to Supremo.showInter, while the offline
 * toggle is gated on a premium check read from the database.
 */
package camera.translator.app.ui.fragments

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import camera.translator.app.App
import camera.translator.app.KeyAd
import camera.translator.app.R
import camera.translator.app.repository.HistoryViewModel
import camera.translator.app.ui.MainViewModel
import camera.translator.app.ui.view.PremiumButton
import camera.translator.app.utils.Options
import camera.translator.app.utils.Preferences
import com.brinotix.database.AppDatabase
import com.brinotix.database.Prem
import com.brinotix.translate.SpeechTranslatorUtil
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BaseFragment : Fragment() {
    /**
     * Each view field stays null when the layout has no view with that id, so every use goes
     * through a safe call.
     */
    var back: ImageView? = null
    val database: AppDatabase by inject()
    var autoSpeak: ImageView? = null
    var historyIcon: ImageView? = null
    var deleteIcon: ImageView? = null
    var btnSave: ImageView? = null
    var adIcon: PremiumButton? = null
    var offlineSwitch: ImageView? = null
    var title: TextView? = null
    var searchView: SearchView? = null
    val options: Options by inject()
    /**
     * Assigned in onViewCreated. The !! uses in initTopHead and the click handlers depend on that
     * having run first.
     */
    var preferences: Preferences? = null
    val shareViewModel: MainViewModel by sharedViewModel()
    val historyViewModel: HistoryViewModel by sharedViewModel()
    val translator: SpeechTranslatorUtil by inject()
    /**
     * Mirrors preferences.isAutoSpeak. It is read in initAutoSpeak and flipped together with the
     * preference in clickOnAutoSpeak, and it is true until initAutoSpeak runs.
     */
    var autoSpeakPref = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar color set below only shows when the window draws system bar backgrounds
        // and the status bar is not translucent.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.main_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = Preferences(requireContext())
        // Must come after the Preferences assignment above; run earlier, the null-safe read in
        // initAutoSpeak would set autoSpeakPref to false.
        initAutoSpeak()
        title = view.findViewById(R.id.txt_title)
        back = view.findViewById(R.id.img_back)
        adIcon = view.findViewById(R.id.go_prem)
        autoSpeak = view.findViewById(R.id.auto_speak)
        offlineSwitch = view.findViewById(R.id.offline)
        historyIcon = view.findViewById(R.id.history)
        deleteIcon = view.findViewById(R.id.clear)
        btnSave = view.findViewById(R.id.btn_save)
        searchView = view.findViewById(R.id.search)
        back?.visibility = View.VISIBLE
        back?.setOnClickListener { clickOnBack() }
        autoSpeak?.setOnClickListener { clickOnAutoSpeak() }
        offlineSwitch?.setOnClickListener { clickOnOfflineSwitch() }
        adIcon?.setOnClickListener { clickOnPremium() }
        initAd()
    }

    /**
     * Call only after onViewCreated, because preferences is dereferenced with !!. Each flag maps
     * true to VISIBLE and false to GONE, and the save and offline icons are hidden unless asked
     * for.
     */
    fun initTopHead(
        title: String,
        isSpeakVisible: Boolean,
        isHistoryVisible: Boolean,
        isClearVisible: Boolean,
        isSearchVisible: Boolean,
        isSaveVisible: Boolean = false,
        isOfflineVisible: Boolean = false
    ) {
        this@BaseFragment.title?.text = title
        autoSpeak?.visibility = if (isSpeakVisible) View.VISIBLE else View.GONE
        historyIcon?.visibility = if (isHistoryVisible) View.VISIBLE else View.GONE
        deleteIcon?.visibility = if (isClearVisible) View.VISIBLE else View.GONE
        btnSave?.visibility = if (isSaveVisible) View.VISIBLE else View.GONE
        searchView?.visibility = if (isSearchVisible) View.VISIBLE else View.GONE
        if (preferences!!.isAutoSpeak) {
            autoSpeak?.setImageResource(R.drawable.ic_auto_speak)
        } else {
            autoSpeak?.setImageResource(R.drawable.ic_auto_speak_disable)
        }
        offlineSwitch?.visibility = if (isOfflineVisible) View.VISIBLE else View.GONE
        initOfflineTranslateSwitch()
        // Inside lifecycleScope, the premium icon is hidden for premium users and shown for
        // everyone else.
        lifecycleScope.launch {
            if (App.isPremium()) {
                adIcon?.visibility = View.GONE
            } else {
                adIcon?.visibility = View.VISIBLE
            }
        }
    }


    private fun initAutoSpeak() {
        // The == true comparison turns a null preferences into false instead of throwing.
        autoSpeakPref = preferences?.isAutoSpeak == true
    }

    /**
     * translator.stopSpeech() is called every time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        translator.stopSpeech()
    }

    /**
     * runBlocking blocks the calling thread until the DAO returns. A missing row falls back to a
     * new Prem(), and the user counts as premium when prIdNeeded is false.
     */
    fun isPremiumUser(): Boolean = runBlocking {
        (database.premDao().getPrem() ?: Prem()).prIdNeeded.not()
    }

    private fun initAd() {
        // The container is found through view, so this needs the view to exist. If the layout has
        // no adHolderB, no banner is requested.
        val adContainer: FrameLayout? = view?.findViewById(R.id.adHolderB)
        lifecycleScope.launch {
            adContainer?.let {
                Supremo.showBanner(requireActivity(), it, KeyAd.BANNER)
            }
        }
    }

    fun clickOnBack() {
        lifecycleScope.launch {
            Supremo.showInter(
                requireActivity(),
                KeyAd.INTER_BACK
            ) {
                // Navigation runs in a new coroutine on Main and waits 500 ms before popping the
                // back stack.
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        delay(500)
                        findNavController().popBackStack()
                    }
                }
            }
        }

    }

    fun clickOnAutoSpeak() {
        lifecycleScope.launch {
            Supremo.showInter(
                requireActivity(),
                KeyAd.INTER_AUTO_SPEK
            ) {
                // The stored flag and autoSpeakPref are flipped together so that they stay equal.
                // For example, true becomes false in both, and the disabled icon is then shown.
                preferences!!.isAutoSpeak = !preferences!!.isAutoSpeak
                autoSpeakPref = !autoSpeakPref
                if (preferences!!.isAutoSpeak) {
                    autoSpeak?.setImageResource(R.drawable.ic_auto_speak)
                } else {
                    autoSpeak?.setImageResource(R.drawable.ic_auto_speak_disable)
                }
            }
        }

    }

    private fun clickOnOfflineSwitch() {
        // Non-premium users are sent to the premium screen, and the offline setting stays
        // unchanged.
        if (isPremiumUser()) {
            preferences!!.isOfflineTranslate = !preferences!!.isOfflineTranslate
            // Redraws the switch icon from the newly stored value.
            initOfflineTranslateSwitch()
        } else {
            clickOnPremium()
        }
    }

    private fun initOfflineTranslateSwitch() {
        if (preferences!!.isOfflineTranslate) {
            offlineSwitch?.setImageResource(R.drawable.ic_switch_offline_on)
        } else {
            offlineSwitch?.setImageResource(R.drawable.ic_switch_offline_off)
        }
    }

    fun clickOnPremium() {
        options.startPremiumActivity(requireActivity())
    }

}
