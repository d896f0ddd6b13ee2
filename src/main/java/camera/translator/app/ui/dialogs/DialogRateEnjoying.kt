/*
 * Routes this layout's two buttons to the inherited negative and positive click actions.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRateEnjoyingBinding

/**
 * The inflate reference fixes the binding type, so this layout must define btnNegative and
 * btnPositive.
 */
class DialogRateEnjoying(activity: Activity) :
    BaseRateDialog<DialogRateEnjoyingBinding>(DialogRateEnjoyingBinding::inflate, activity) {
    override fun onCreate() {
        binding.btnNegative.setOnClickListener {
            negativeClick()
        }
        binding.btnPositive.setOnClickListener {
            positiveClick()
        }
    }
}
