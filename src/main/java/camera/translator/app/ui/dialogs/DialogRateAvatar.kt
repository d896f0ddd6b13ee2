/*
 * A rate dialog built on DialogRateAvatarBinding whose two buttons call negativeClick and
 * positiveClick; these log the answer, act on it and dismiss.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRateAvatarBinding

class DialogRateAvatar(activity: Activity) :
    BaseRateDialog<DialogRateAvatarBinding>(DialogRateAvatarBinding::inflate, activity) {
    override fun onCreate() {
        binding.btnNegative.setOnClickListener {
            negativeClick()
        }
        binding.btnPositive.setOnClickListener {
            positiveClick()
        }
    }
}
