/*
 * Shows the splash screen: it animates the logo and a text view, starts initialization through
 * SupremoInit, then waits for Supremo's global init state before choosing the first real screen.
 * startMain observes that state, but each emitted value first waits on animationEnd, which
 * onViewCreated completes 500 ms after the animations start, so navigation never comes before the
 * splash has played. On DONE or EXCEPTION the observer is removed and an interstitial is requested
 * under KeyAd.INTER_SPLASH. Its callback runs navigate only once the fragment is resumed. The
 * window flag set in onCreate is cleared again in onStop.
 */
package camera.translator.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import camera.translator.app.KeyAd
import camera.translator.app.R
import camera.translator.app.SupremoInit
import camera.translator.app.databinding.FragmentSplashBinding
import camera.translator.app.repository.OnboardingModel
import camera.translator.app.utils.RateUsHelper
import com.tordazo.supremo.supremo.base.Supremo
import com.tordazo.supremo.supremo.model.InitState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SplashFragment : BaseFragment() {
    lateinit var binding: FragmentSplashBinding
    private lateinit var navController: NavController
    private val rateUsHelper: RateUsHelper by inject()

    // Completed once the splash animations have had time to play
    private val animationEnd = CompletableDeferred<Boolean>()


    private fun startMain() {
        // The observer's owner is the activity, not the fragment, so removeObservers must pass the
        // activity too. Each emitted state launches its own coroutine. States other than DONE and
        // EXCEPTION only show the progress bar, and observing continues.
        Supremo.globalInitListener.observe(requireActivity()) {

            lifecycleScope.launch {
                // Suspends until onViewCreated completes the deferred. A CompletableDeferred
                // completes only once, so states emitted later resume at once.
                animationEnd.await()

                binding.progressBar2.visibility = View.VISIBLE

                if (it == InitState.DONE) {
                    // DONE and EXCEPTION both detach the observer.
                    Supremo.globalInitListener.removeObservers(requireActivity())
                    Supremo.showInterWhenLoading(
                        requireActivity(),
                        KeyAd.INTER_SPLASH
                    ) {
                        lifecycleScope.launch {
                            // withResumed holds navigate until the lifecycle is RESUMED, so a
                            // callback that arrives while the app is in the background waits
                            // instead of navigating from a stopped fragment.
                            lifecycle.withResumed {
                                navigate()
                            }
                        }
                    }
                }
                else if (it == InitState.EXCEPTION) {
                    Supremo.globalInitListener.removeObservers(requireActivity())
                    Supremo.showInterWhenLoading(
                        requireActivity(),
                        KeyAd.INTER_SPLASH
                    ) {
                        lifecycleScope.launch {
                            lifecycle.withResumed {
                                navigate()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigate() {

        // A pending shortcut launch takes priority over onboarding and the menu. The flag is reset
        // first so the shortcut is used only once. Any typeShortcut other than "voice_translation"
        // leads to the conversation screen.
        if (preferences!!.shortcutAds) {
            preferences!!.shortcutAds = false
            if (preferences!!.typeShortcut == "voice_translation") {
                navController.navigate(R.id.action_splashFragment_to_voiceTranslatorFragment)
            } else {
                navController.navigate(R.id.action_splashFragment_to_conversationFragment)
            }
        } else {
            if (OnboardingFragment.isNeedNavigate(requireContext())) {
                if (isAdded) {
                    // Any exception from this navigation is swallowed, which leaves the user on
                    // the splash screen.
                    try {
                        navController.navigate(
                            R.id.action_splashFragment_to_onboardingFragment,
                            OnboardingModel.getFirstBundle()
                        )
                    } catch (_: Exception) {
                    }
                }
            } else {
                val currentDestination = navController.currentDestination
                // Navigates to the menu only while the splash is still the current destination.
                // Navigating by action id from another destination would throw.
                if (currentDestination != null && currentDestination.id == R.id.splashFragment) {
                    if (isAdded) {
                        navController.navigate(R.id.action_splashFragment_to_menuFragment)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rateUsHelper.initCounter()
        // Lets the splash draw without layout limits. The flag is cleared in onStop.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container parameters.
        binding = FragmentSplashBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before startMain, because navigate reads navController.
        navController = findNavController()

        binding.mainLogo.animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(400)
            .setInterpolator(OvershootInterpolator()).start()
        binding.hideText.animate().translationX(700f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(500).start()

        SupremoInit(requireContext()).initUnits()

        startMain()

        lifecycleScope.launch {
            // 500 ms equals the longer animation, the 500 ms text slide; the logo takes 400 ms.
            delay(500)
            animationEnd.complete(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Restores normal window layout once the splash is no longer visible.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}
