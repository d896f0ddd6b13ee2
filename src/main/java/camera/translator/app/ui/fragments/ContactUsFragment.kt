/*
 * Shows a contact form, checks the typed e-mail address and message, hands them to GMailSender and
 * then leaves the screen. onCreate sets the status bar colour, onCreateView inflates the binding,
 * and onViewCreated wires the back, premium and send buttons. sendEmail stops at the first check
 * that fails and shows a toast; for field errors it also pulses that field.
 */
package camera.translator.app.ui.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import camera.translator.app.App
import camera.translator.app.R
import camera.translator.app.databinding.FragmentContactUsBinding
import camera.translator.app.utils.GMailSender
import com.tordazo.supremo.supremo.base.Supremo
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope

class ContactUsFragment : BaseFragment() {
    lateinit var binding: FragmentContactUsBinding

    /**
     * Resolved from the Koin scope on first use, which is the first send that passes every check.
     */
    private val gMailSender: GMailSender by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing system bar backgrounds, with translucent status cleared, lets the statusBarColor
        // below take effect.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.main_bg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.goBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The premium button is hidden for premium users and shown to everyone else.
        binding.back.visibility = if (App.isPremium()) View.GONE else View.VISIBLE
        binding.back.setOnClickListener {
            options.startPremiumActivity(requireActivity())
        }

        // Only the message is trimmed, so an address typed with a leading space fails the pattern
        // check.
        binding.sendEmail.setOnClickListener {
            sendEmail(
                binding.editEmail.text.toString(),
                binding.editText.text.toString().trim()
            )
        }
    }

    private fun sendEmail(email: String, text: String) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(requireContext(), getString(R.string.email_not_valid), Toast.LENGTH_SHORT)
                .show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.editEmail)
            return
        }

        // For example, "  hi " trims to "hi" (length 2) and passes, while " a " trims to "a" and
        // is rejected.
        if ( text == "" || text.length < 2) {
            Toast.makeText(requireContext(), getString(R.string.fill_the_form), Toast.LENGTH_SHORT)
                .show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.editText)
            return
        }
        // The connection check runs after both field checks, so invalid input reports field errors
        // first.
        if (!Supremo.isInternetAvailable(requireContext())) {
            Toast.makeText(
                requireContext(),
                getString(R.string.internet_checking),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        gMailSender.sendMail(email, text)
        Toast.makeText(requireContext(), getString(R.string.letter_sent), Toast.LENGTH_SHORT).show()

        // Back navigation runs in lifecycleScope, so it is cancelled if the fragment's lifecycle
        // ends first.
        lifecycleScope.launch {
            delay(0)
            requireActivity().onBackPressed()
        }
    }
}
