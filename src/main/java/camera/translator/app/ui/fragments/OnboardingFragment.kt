/*
 * Runs one step of the onboarding sequence from a serialized OnboardingModel. onCreate reads the
 * model from the arguments. onViewCreated fills the header, description, image and native ad, and
 * sends the page's open event. The continue button sends the continue event before it navigates. A
 * missing model is handled like the last page, so Continue still ends the sequence and sets
 * onboardingShow, which is what isNeedNavigate reads.
 */
package camera.translator.app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import camera.translator.app.R
import camera.translator.app.databinding.OnboardingHolderBinding
import camera.translator.app.repository.OnboardingModel
import camera.translator.app.utils.Preferences
import com.brinotix.base.EventUtil
import com.brinotix.base.OnBack
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView

/**
 * One onboarding page, the OnboardingModel in the KEY_ONBOARDING argument. Continue opens the next
 * page in a new instance of this destination; after the last page it marks onboarding as shown and
 * opens the onboarding paywall.
 */
class OnboardingFragment : BaseFragment(), OnBack {
    lateinit var binding: OnboardingHolderBinding
    /**
     * Null when the arguments lack a model or hold another type; every use below checks for that.
     */
    private var onboardingModel: OnboardingModel? = null

    companion object {
        /**
         * True until the last onboarding page has been passed once.
         */
        fun isNeedNavigate(context: Context): Boolean = !Preferences(context).onboardingShow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getSerializable(String) is deprecated from API 33; as? turns a missing or wrong-typed
        // value into null instead of throwing.
        @Suppress("DEPRECATION")
        onboardingModel = arguments?.getSerializable(OnboardingModel.KEY_ONBOARDING) as? OnboardingModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = OnboardingHolderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = onboardingModel

        model?.let {
            view.findViewById<TextView>(R.id.onboarding_header).setText(it.header)
            view.findViewById<TextView>(R.id.onboarding_description).setText(it.description)
            view.findViewById<ImageView>(R.id.onboarding_image).setImageResource(it.image)
            EventUtil.sendEvent(requireContext(), it.eventOpen)
        }
        // Runs with or without a model, passing null through.
        OnboardingModel.showNative(model, view.findViewById<NativeAdUnitView>(R.id.onboarding_native))

        view.findViewById<View>(R.id.onboarding_continue).setOnClickListener {
            model?.let { m -> EventUtil.sendEvent(requireContext(), m.eventContinue) }
            if (model == null || OnboardingModel.isLastPage(model)) {
                // Set before navigating, so isNeedNavigate already reads false when the paywall
                // opens.
                preferences!!.onboardingShow = true
                findNavController().navigate(R.id.action_onboardingFragment_to_premOnboardingFragment)
            } else {
                findNavController().navigate(
                    R.id.action_onboardingFragment_self,
                    OnboardingModel.getNext(model)
                )
            }
        }
    }

    /**
     * Back leaves the page as usual; only the page's close event is sent first.
     */
    override fun onBackPressed(): Boolean {
        // Without a model no event is sent; the return value is the same either way.
        onboardingModel?.let { EventUtil.sendEvent(requireContext(), it.eventClose) }
        return true
    }
}
