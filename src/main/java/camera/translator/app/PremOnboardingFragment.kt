/*
 * Shows a yearly premium offer screen: it logs open, close and continue events, fills the price
 * label from billing products and starts the subscription purchase on continue. onViewCreated
 * wires the back callback and both buttons, then initBilling creates the BillingHelper and
 * observes its product flow for the view's lifetime. Each product emission sets the shared offer
 * token that the continue button later passes to the purchase flow, and updates the price text
 * once the fragment is resumed. onDestroy ends the billing connection and drops the helper.
 */
package camera.translator.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import camera.translator.app.databinding.FragmentPremOnboardingBinding
import camera.translator.app.ui.fragments.BaseFragment
import camera.translator.app.utils.setFullScreen
import camera.translator.app.utils.waitClick
import camera.translator.app.utils.billing.BillingListenerFactory
import camera.translator.app.utils.billing.BillingProducts
import com.brinotix.base.EventUtil
import com.brinotix.billing.BillingHelper
import com.brinotix.billing.Subscription
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremOnboardingFragment : BaseFragment() {
    /**
     * Written by the product observer on an IO coroutine and read by the continue button at click
     * time; until an emission carries a matching offer, it keeps its initial value.
     */
    var subscriptionOfferToken = ""
    private var billingHelper: BillingHelper? = null
    lateinit var binding: FragmentPremOnboardingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().setFullScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPremOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpBackPressed()
        EventUtil.sendEvent(requireContext(), "yearly_premium_opened")

        binding.btnClose.setOnClickListener {
            EventUtil.sendEvent(requireContext(), "yearly_premium_closed")
            // The menu navigation runs inside the interstitial callback, so leaving the screen
            // waits on that callback; the close event is logged before the ad call.
            Supremo.showInter(requireActivity(), "Translator6_InterAfterOnboardPw_1695395258612") {
                findNavController().navigate(R.id.action_premOnboardingFragment_to_menuFragment)
            }
        }


        binding.btnContinue.setOnClickListener {
            EventUtil.sendEvent(requireContext(), "yearly_premium_continue")
            it.waitClick()
            Supremo.skipNextShowOpenAds(1)

            // Safe call, so nothing is launched when billingHelper is null, as after onDestroy;
            // the product id "premium" matches the one looked up in initBilling.
            billingHelper?.launchPurchaseFlow(
                requireActivity(), "premium", subscriptionOfferToken
            )
        }
        // Runs after the listeners are set, but the click handlers read billingHelper only when
        // tapped, so the helper exists by then.
        initBilling()
    }

    private fun initBilling() {
        billingHelper = BillingHelper(
            context = requireContext(),
            inAppSkuDetailsIdList = BillingProducts.INAPP,
            subsSkuDetailsIdList = BillingProducts.SUBSCRIPTIONS,
            listener = BillingListenerFactory.getListener(
                requireActivity(),
                database,
                BillingListenerFactory.PremiumScreen.Onboarding
            )
        )

        billingHelper?.productsStateFlow?.asLiveData()?.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Looks up subscription "premium", then base plan "yearly-sub", then formats its
                // base offer price; any missing link in that chain yields "..." as the shown
                // price.
                val formattedPrice =
                    it.subscriptions.find { sub -> sub.id == "premium" }?.basePlans?.find { plan ->
                        plan.id == "yearly-sub"
                    }?.baseOffer?.getFormattedPrice(
                        requireActivity(), Subscription.PriceFormat.PRICE_CURRENCY, false
                    ) ?: "..."

                // Takes the token from the plan's available offer rather than its base offer, so
                // the price shown and the offer bought come from different fields of the same
                // plan.
                subscriptionOfferToken =
                    it.subscriptions.find { sub -> sub.id == "premium" }?.basePlans?.find { plan ->
                        plan.id == "yearly-sub"
                    }?.availableOffer?.token ?: ""
                // Suspends until the fragment is at least resumed and runs the text update on the
                // main thread, since views must not be touched from the IO dispatcher.
                withResumed {
                    binding.price.text =
                        String.format(getString(R.string.prem_onboard_price), formattedPrice)
                }
            }

        }
    }

    // Consumes back presses on the activity; only logs the close event.
    private fun setUpBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback leaves the dispatcher with this fragment's view; requireContext is
                // reached only while added.
                if (isAdded) {
                    EventUtil.sendEvent(requireContext(), "yearly_premium_closed")
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        billingHelper?.endClientConnection()
        // Nulling the helper makes the continue button's safe call skip the purchase flow
        // afterwards.
        billingHelper = null
    }
}
