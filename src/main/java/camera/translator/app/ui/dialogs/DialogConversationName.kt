/*
 * Asks for a conversation name and hands it to the callback only after HistoryViewModel reports
 * that the check succeeded. Each submit clears checkResult and replaces any earlier observer with
 * a fresh one bound to the activity. It then asks the view model to check the name. On failure the
 * dialog stays open and shows the exception message as a toast.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import camera.translator.app.databinding.DialogConversationNameBinding
import camera.translator.app.repository.ConversationException
import camera.translator.app.repository.HistoryViewModel

class DialogConversationName(
    val activity: Activity,
    private val viewModel: HistoryViewModel,
    val callback: Callback
) : BaseDialog<DialogConversationNameBinding>(DialogConversationNameBinding::inflate, activity) {

    interface Callback {
        fun onResult(name: String)
    }

    private var name: String = ""
    override fun onCreate() {

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnSubmit.setOnClickListener {
            name = binding.editName.text.toString()

            // Cleared first so the new observer does not act on a stale result from an earlier
            // submit; the null it receives is skipped.
            viewModel.checkResult.value = null
            // Stops observers from piling up when submit is tapped several times, which would
            // repeat callbacks and toasts.
            viewModel.checkResult.removeObservers(activity as LifecycleOwner)

            viewModel.checkResult.observe(activity as LifecycleOwner) { resultCheck ->
                if (resultCheck == null) return@observe
                if (resultCheck == ConversationException.SUCCESSFULLY) {
                    callback.onResult(name)
                    dismiss()
                } else {
                    showException(resultCheck)
                }
            }
            viewModel.checkNameObservable(name)
        }
    }

    override fun dismiss() {
        // Stops a late check result from reaching a closed dialog; activity must be a
        // LifecycleOwner or these casts throw.
        viewModel.checkResult.removeObservers(activity as LifecycleOwner)
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        )
        super.dismiss()
    }

    private fun showException(resultCheck: ConversationException) {
        Toast.makeText(context, resultCheck.message, Toast.LENGTH_LONG).show()
    }
}
