/*
 * Attaches its layout's negative and positive buttons to the shared handlers inherited from the
 * base dialog.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRateStarsBinding

/**
 * Binding comes from the base through the inflate reference, typed to this layout's generated
 * class.
 */
class DialogRateStars(activity: Activity) :
    BaseRateDialog<DialogRateStarsBinding>(DialogRateStarsBinding::inflate, activity) {
    override fun onCreate() {
        binding.btnNegative.setOnClickListener {
            negativeClick()
        }
        binding.btnPositive.setOnClickListener {
            positiveClick()
        }
    }
}
