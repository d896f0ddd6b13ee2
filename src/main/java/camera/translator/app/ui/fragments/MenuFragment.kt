/*
 * Builds the main menu screen: a two-column grid of feature tiles with one full-width ad row, plus
 * a navigation drawer of links and settings. onViewCreated sets things up in a fixed order:
 * billing, the paywall counter, the item list, the grid, the drawer, then launcher shortcuts.
 * initList must run before initRv, because the adapter and span lookup both read itemsList. Tile
 * taps run each Item's navigateAction lambda, which hands this fragment to helper runners and
 * callbacks. Drawer switches save settings on the IO dispatcher, while a settings flow from the
 * DAO is collected back into ThemeSwitchCollector for as long as the view exists.
 */
package camera.translator.app.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import camera.translator.app.App
import camera.translator.app.R
import camera.translator.app.databinding.FragmentMenuBinding
import camera.translator.app.ui.dialogs.LanguageSettings
import camera.translator.app.utils.ACTION_JUMP_TO_CAMERA_TRANSLATION
import camera.translator.app.utils.ACTION_JUMP_TO_CONVERSATION
import camera.translator.app.utils.ACTION_JUMP_TO_VOICE_TRANSLATION
import camera.translator.app.utils.CheckCamera
import camera.translator.app.utils.ImageRecognitionUtil
import camera.translator.app.utils.Shortcut
import camera.translator.app.utils.UpdateUtil
import camera.translator.app.utils.billing.BillingProducts
import camera.translator.app.utils.ext.setOnClickListenerGlobalWithProtect
import com.brinotix.base.EventUtil.sendEvent
import com.brinotix.base.PayWallConstants
import com.brinotix.billing.BillingHelper
import com.tordazo.messaging.TordazoMessaging
import com.tordazo.supremo.supremo.base.Supremo
import com.tordazo.supremo.supremo.units.open.OpenAdUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MenuFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and replaced each time the view is recreated; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMenuBinding
    /**
     * Stays null until initBilling runs, so the drawer's restore button uses a null-safe call.
     */
    private var billingHelper: BillingHelper? = null
    /**
     * Set in initSlideMenu from the drawer header; it is not safe to read before that method has
     * run.
     */
    lateinit var themeSwitch: SwitchCompat
    private lateinit var autoSpeakSwitch: SwitchCompat
    /**
     * Lazy because Shortcut needs the activity, which is only reachable once the fragment is
     * attached; setUpShortcutActions is its first user.
     */
    private val shortCuts: Shortcut by lazy { Shortcut(requireActivity()) }
    /**
     * Counts screen openings and shows the premium screen to non-premium users on some of them; a
     * null preferences skips the whole check.
     */
    private fun showPayWall() {
        preferences?.apply {
            // The stored counter is raised by one and saved before any test. Stored 4 becomes 5,
            // so multipleFive is true; stored 1 becomes 2 and matches the == 2 test, which reads
            // getStart() again after setStart. Over openings 1 to 10, the premium screen opens at
            // 2, 5 and 10.
            val multipleFive =
                (getStart().inc().also { setStart(it) } % 5 == 0)
            if ((getStart() == 2 && !App.isPremium()) || (multipleFive && !App.isPremium())) {
                options.startPremiumActivity(requireActivity())
            }
        }
    }

    /**
     * Created as a property initializer, so the cropper exists from fragment construction. An
     * empty result shows a toast and never reaches CropResultNavigation.
     */
    val cropImage = ImageRecognitionUtil.createCropper(this) { text, language ->
        if (text == "") {
            // An empty recognised text stops here, so CropResultNavigation never receives empty
            // input.
            Toast.makeText(
                requireContext(),
                "error",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // Launched in the fragment's lifecycleScope rather than the view's, so it survives
            // view recreation and ends only when the fragment is destroyed.
            lifecycleScope.launch {
                CropResultNavigation(this@MenuFragment, text, language).run()
            }
        }
    }

    @SuppressLint("PrivateResource")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window behaviour: statusBarColor has an effect only while the window draws system bar
        // backgrounds and the status bar is not translucent, so both flag changes must come before
        // the colour is set.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(),R.color.main_bg)
        // Runs on every onCreate, including when the fragment is recreated.
        TordazoMessaging.getInstance(requireContext()).askPermission(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, rather than the inflater
        // and container passed in.
        binding = FragmentMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: billingHelper must exist before the drawer's restore button can use it,
        // and initList must fill itemsList before initRv builds the adapter.
        initBilling()
        // Runs on each view creation, so coming back to this screen from the back stack also
        // advances the counter.
        showPayWall()
        initList()
        initRv()
        initSlideMenu()
        UpdateUtil(requireActivity()).checkAppUpdate()
        sendEvent(
            requireContext(),
            "main_screen_open"
        )
        // isInvisible keeps the button's layout space for premium users, while non-premium users
        // see it.
        lifecycleScope.launch {
            if (App.isPremium()) {
                binding.btnPremium.isInvisible = true
            } else {
                binding.btnPremium.isVisible = true
            }
        }
        binding.menu.setOnClickListener {
            sendEvent(
                requireContext(),
                "main_burger_menu"
            )
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
                // destroyed.
                showMenuInterstitial()
            }
        }
        binding.btnPremium.setOnClickListener {
            // The shared flag is set before the premium screen starts, marking the main screen
            // button as the entry point.
            PayWallConstants.PAYWALL_MAIN_SCREEN_OPEN = true
            sendEvent(
                requireContext(),
                "main_premium"
            )
            options.startPremiumActivity(requireActivity())
        }

        // Kept last because it may navigate away from this screen when the activity was opened
        // from a shortcut.
        setUpShortcutActions()
    }

    private fun initSlideMenu() {
        lifecycleScope.launch {
            if (App.isPremium()) {
                // isGone removes the buy-premium row and its space for premium users; other users
                // see it.
                binding.navView.getHeaderView(0).findViewById<LinearLayout>(R.id.item7).isGone =
                    true
            } else {
                binding.navView.getHeaderView(0).findViewById<LinearLayout>(R.id.item7).isVisible =
                    true
            }
        }
        // Every drawer control lives in header view 0, so all lookups below go through this one
        // view.
        val headerView = binding.navView.getHeaderView(0)
        val btnchangeLanguage = headerView.findViewById<View>(R.id.item1)
        btnchangeLanguage.setOnClickListenerGlobalWithProtect {
            sendEvent(
                requireContext(),
                "burger_change_lang"
            )
            // Shown on the activity's fragment manager, so the dialog is not tied to this
            // fragment's child manager.
            LanguageSettings.newInstance().show(requireActivity().supportFragmentManager, "changeLang")
            binding.drawL.closeDrawer(GravityCompat.START)
        }
        val btnOfflineLanguages = headerView.findViewById<View>(R.id.btn_menu_offline_languages)
        btnOfflineLanguages.setOnClickListenerGlobalWithProtect {
            binding.drawL.closeDrawer(GravityCompat.START)
            // headerView sits inside this fragment's hierarchy, so findNavController resolves the
            // same controller as the fragment's own.
            headerView.findNavController().navigate(R.id.action_menuFragment_to_offlineTranslateFragment)
        }
        headerView.findViewById<View>(R.id.item2).setOnClickListenerGlobalWithProtect {
            sendEvent(
                requireContext(),
                "burger_contact_us"
            )
            binding.drawL.closeDrawer(GravityCompat.START)
            headerView.findNavController()
                .navigate(R.id.action_menuFragment_to_contactUsFragment)
        }
        headerView.findViewById<View>(R.id.item3).setOnClickListenerGlobalWithProtect {
            sendEvent(
                requireContext(),
                "burger_rate_us"
            )
            binding.drawL.closeDrawer(GravityCompat.START)
            lifecycleScope.launch {
                rateUsFromMenu()
            }
        }
        headerView.findViewById<View>(R.id.item4).setOnClickListenerGlobalWithProtect {
            // Ignores the tap while an open ad is on screen, without sending the event or closing
            // the drawer.
            if (OpenAdUnit.isShowing()) return@setOnClickListenerGlobalWithProtect
            sendEvent(
                requireContext(),
                "burger_share_app"
            )
            lifecycleScope.launch {
                // The drawer is not closed here; shareAppAndEnable receives headerView instead.
                shareAppAndEnable(headerView)
            }
        }
        headerView.findViewById<View>(R.id.item5).setOnClickListenerGlobalWithProtect {
            sendEvent(
                requireContext(),
                "burger_privacy_policy"
            )
            binding.drawL.closeDrawer(GravityCompat.START)
            headerView.findNavController()
                .navigate(R.id.action_menuFragment_to_previewFragment)
        }
        headerView.findViewById<View>(R.id.item6).setOnClickListenerGlobalWithProtect {
            sendEvent(
                requireContext(),
                "burger_more_apps"
            )
            binding.drawL.closeDrawer(GravityCompat.START)
            options.moreAps(requireActivity())
        }
        headerView.findViewById<View>(R.id.item7).setOnClickListenerGlobalWithProtect {
            PayWallConstants.PAYWALL_BURGER_OPEN = true
            sendEvent(
                requireContext(),
                "burger_buy_prem"
            )
            binding.drawL.closeDrawer(GravityCompat.START)
            options.startPremiumActivity(requireActivity())
        }

        headerView.findViewById<View>(R.id.item8).setOnClickListenerGlobalWithProtect{
            sendEvent(
                requireContext(),
                "burger_restore_purchase"
            )
            // Does nothing if billing was not set up; RestoreStateListener receives the outcome.
            billingHelper?.restorePurchases(RestoreStateListener(this@MenuFragment))
            binding.drawL.closeDrawer(GravityCompat.START)
        }
        themeSwitch = headerView.findViewById(R.id.switch_dark_theme)
        autoSpeakSwitch = headerView.findViewById(R.id.switch_auto_speak)

        // Fires on any isChecked change, including ones set from code, so each such change also
        // sends the event and a save.
        themeSwitch.setOnCheckedChangeListener { _, isChecked ->
            sendEvent(
                requireContext(),
                "burger_dark_mode"
            )
            lifecycleScope.launch(Dispatchers.IO) {
                // Saved on the IO dispatcher so the database write stays off the main thread.
                saveDarkTheme(isChecked)
            }
        }
        autoSpeakSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                saveAutoSpeak(isChecked)
            }
        }
        // Bound to the view's lifecycleScope, so each view's collector stops with that view.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the upstream query onto IO; collection and ThemeSwitchCollector
            // still run on the main thread.
            database.settingsDao()
                .getSettingsFlow()
                .flowOn(Dispatchers.IO)
                .collect(ThemeSwitchCollector(this@MenuFragment))
        }
        lifecycleScope.launch {
            // The listener is already attached here, so setting the stored value also runs
            // saveAutoSpeak with that same value. A null preferences throws at this point.
            autoSpeakSwitch.isChecked = preferences!!.isAutoSpeak
        }
    }

    private fun initRv() {
        // Two columns; the lookup below lets an AdItem take a full row. With the list from
        // initList, rows are camera and voice, then the ad alone, then conversation and gallery,
        // then object and history.
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 2).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (itemsList[position]) {
                        is AdItem -> 2
                        else -> 1
                    }
                }
            }
        }
        // View types are layout resource IDs, so onCreateViewHolder can inflate viewType directly
        // and pick the holder type from it.
        binding.rv.adapter = object : RecyclerView.Adapter<BaseHolder>() {
            val adItem = R.layout.menu_fragment_ad_item
            val menuItem = R.layout.menu_item

            override fun getItemViewType(position: Int): Int {
                return when (itemsList[position]) {
                    is AdItem -> adItem
                    else -> menuItem
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
                val view = layoutInflater.inflate(viewType, parent, false)
                return when (viewType) {
                    adItem -> {
                        AdHolder(view)
                    }
                    else -> ItemHolder(view)
                }
            }

            override fun onBindViewHolder(holder: BaseHolder, position: Int) {
                when (holder) {
                    is ItemHolder -> {
                        // These casts depend on getItemViewType pairing AdItem with adItem and
                        // every other item with menuItem.
                        holder.bind(itemsList[position] as Item, position)
                    }
                    is AdHolder -> {
                        holder.bind(itemsList[position] as AdItem)
                    }
                }
            }

            override fun getItemCount(): Int {
                // itemsList is set once in initList, and the adapter is never notified of changes.
                return itemsList.size
            }

        }
    }

    /**
     * Binding starts BannerAdBind in the fragment's lifecycleScope; each rebind starts a new run.
     */
    inner class AdHolder(val holderView: View) : BaseHolder(holderView) {
        fun bind(item: AdItem) {
            lifecycleScope.launch {
                BannerAdBind(this@MenuFragment, this@AdHolder).run()
            }
        }
    }

    inner class ItemHolder(view: View) : BaseHolder(view) {
        private val itemLogo = view.findViewById<ImageView>(R.id.itemLogo)
        val itemAd = view.findViewById<ImageView>(R.id.itemAd)
        private val text = view.findViewById<TextView>(R.id.itemText)
        private val text_desc = view.findViewById<TextView>(R.id.itemTextDescription)
        val itemClickArea = view.findViewById<View>(R.id.itemClickArea)
        /**
         * The coroutine for the most recent bind, kept so the next bind can cancel it.
         */
        private var localJob: Job? = null

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bind(item: Item, position: Int) {
            // Holders are recycled. Cancelling the earlier job stops a coroutine started for a
            // previous item from updating this holder after it is rebound; the view's scope stops
            // it with the view.
            localJob?.cancel()
            localJob = viewLifecycleOwner.lifecycleScope.launch {
                ItemPremiumBadge(this@MenuFragment, this@ItemHolder, item).run()
            }
            text.text = item.text
            text_desc.text = item.desc
            itemLogo.setImageResource(item.res)
            // Each position gets a distinct transition name, so a shared element transition can
            // find the tapped tile; ItemClickAction receives the same position.
            itemClickArea.transitionName = "item${position}"
            itemClickArea.setOnClickListenerGlobalWithProtect(
                ItemClickAction(this@MenuFragment, item, this@ItemHolder, position)
            )
        }
    }

    /**
     * A common holder type lets the adapter be typed once for both AdHolder and ItemHolder.
     */
    open inner class BaseHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Fixed order of grid entries; position indexes into it from the adapter and the span lookup.
     */
    lateinit var itemsList: List<BaseItem>

    /**
     * A new BillingHelper is made on each view creation, with both in-app and subscription
     * products and a BillingEventListener.
     */
    private fun initBilling() {
        billingHelper = BillingHelper(
            requireContext(),
            BillingProducts.INAPP,
            BillingProducts.SUBSCRIPTIONS,
            listener = BillingEventListener()
        )
    }

    private fun setUpShortcutActions() {
        // The camera shortcut is pushed only for premium users; the voice and chat shortcuts are
        // pushed for everyone.
        if (App.isPremium()) {
            ShortcutManagerCompat.pushDynamicShortcut(
                requireContext(),
                shortCuts.buildShortcut(
                    getString(R.string.app_name),
                    R.drawable.ic_shortcut_camera,
                    ACTION_JUMP_TO_CAMERA_TRANSLATION,
                    "CAMERA_TRANSLATION"
                )
            )
        }
        // pushDynamicShortcut updates a shortcut whose ID is already present, so repeated view
        // creation does not add duplicates.
        ShortcutManagerCompat.pushDynamicShortcut(
            requireContext(),
            shortCuts.buildShortcut(
                getString(R.string.voice_translate),
                R.drawable.ic_shortcut_voice,
                ACTION_JUMP_TO_VOICE_TRANSLATION,
                "VOICE_TRANSLATION"
            )
        )
        ShortcutManagerCompat.pushDynamicShortcut(
            requireContext(),
            shortCuts.buildShortcut(
                getString(R.string.live_chat),
                R.drawable.ic_shortcut_chat,
                ACTION_JUMP_TO_CONVERSATION,
                "CONVERSATION"
            )
        )
        when(requireActivity().intent?.action) {
            ACTION_JUMP_TO_CAMERA_TRANSLATION -> {
                // Cropping starts only once the camera check reports it is available; otherwise
                // nothing happens.
                CheckCamera.check(requireActivity()) { available ->
                    if(available) {
                        lifecycleScope.launch {
                            startShortcutCrop()
                        }
                    }
                }
            }
            ACTION_JUMP_TO_VOICE_TRANSLATION -> {
                findNavController().navigate(R.id.voiceTranslatorFragment)
            }
            ACTION_JUMP_TO_CONVERSATION -> {
                findNavController().navigate(R.id.conversationFragment)
            }
        }
        // Clears the action so a later view creation does not repeat the jump; this line assumes
        // the activity has an intent.
        requireActivity().intent.action = null
    }

    private fun initList() {
        itemsList = mutableListOf(
            Item(
                getString(R.string.camera_ntranslation),
                getString(R.string.camera_desc),
                R.drawable.ic_item1, true, "main_camera_transl"
            ) {
                // Before the camera check runs, sets the camera paywall flag and asks for the next
                // open ad to be skipped once.
                PayWallConstants.PAYWALL_CAMERA_SCREEN_OPEN = true
                Supremo.skipNextShowOpenAds(1)
                CheckCamera.check(requireActivity(), RewardToggleCallback(this@MenuFragment))
            },
            Item(
                getString(R.string.voice_translate),
                getString(R.string.speak_and_trans),
                R.drawable.ic_item2, event = "main_voice_transl"
            ) { extras ->
                lifecycleScope.launch {
                    // Each handler receives the Extras passed into navigateAction and forwards
                    // them to its runner.
                    VoiceTranslatorNavigation(this@MenuFragment, extras).run()
                }
            },
            AdItem(false),
            Item(
                getString(R.string.conversation_item),
                getString(R.string.all_lang_converter),
                R.drawable.ic_item3, event = "main_conversation"

            ) { extras ->
                lifecycleScope.launch {
                    showConversationInter(this@MenuFragment, extras)
                }
            },
            Item(
                getString(R.string.gallery),
                getString(R.string.gallery_desc),
                R.drawable.ic_item4, true, "main_gallery_transl"
            ) {
                // Set before showRewardOrInterAd starts.
                PayWallConstants.PAYWALL_GALLERY_SCREEN_OPEN = true
                // Launched in the fragment's lifecycleScope, after the gallery flag has been set.
                lifecycleScope.launch {
                    showRewardOrInterAd(this@MenuFragment)
                }
            },
            Item(
                getString(R.string.object_translation),
                getString(R.string.object_desc),
                R.drawable.ic_item5, true, "main_object_transl"
            ) {
                // The object tile goes straight to the camera check, with PermissionResultHandler
                // as the callback.
                CheckCamera.check(requireActivity(), PermissionResultHandler(this@MenuFragment))
            },

            Item(
                getString(R.string.history_translation),
                getString(R.string.history_desc),
                R.drawable.ic_history_icon, event = "main_history_transl"
            ) { extras ->
                lifecycleScope.launch {
                    showPrescreenInter(this@MenuFragment, extras)
                }
            },
        )
    }


    /**
     * Common supertype, so tiles and the ad row can share one list.
     */
    open class BaseItem

    /**
     * Marks the full-width ad row; AdHolder does not read the small field.
     */
    data class AdItem(val small: Boolean) : BaseItem()

    /**
     * ad marks tiles that can show an ad badge, event is the analytics name for the tile, and
     * navigateAction runs the tile's action with the transition extras.
     */
    data class Item(
        val text: String,
        val desc: String,
        val res: Int,
        val ad: Boolean = false,
        val event:String,
        val navigateAction: (FragmentNavigator.Extras) -> Unit
    ) : BaseItem()

}
