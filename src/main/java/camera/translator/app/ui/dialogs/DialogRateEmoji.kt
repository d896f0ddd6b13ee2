/*
 * A rate dialog built on DialogRateEmojiBinding; both buttons route to the inherited negativeClick
 * or positiveClick, which record the answer and dismiss.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRateEmojiBinding

class DialogRateEmoji(activity: Activity) :
    BaseRateDialog<DialogRateEmojiBinding>(DialogRateEmojiBinding::inflate, activity) {
    override fun onCreate() {
        binding.btnNegative.setOnClickListener {
            negativeClick()
        }
        binding.btnPositive.setOnClickListener {
            positiveClick()
        }
    }
}
