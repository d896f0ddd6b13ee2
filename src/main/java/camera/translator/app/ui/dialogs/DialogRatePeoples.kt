/*
 * Hooks both buttons of its layout to the negative and positive handlers from BaseRateDialog.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRatePeoplesBinding

class DialogRatePeoples(activity: Activity) :
    BaseRateDialog<DialogRatePeoplesBinding>(DialogRatePeoplesBinding::inflate, activity) {
    /**
     * Tapping either button only delegates; the outcome of each choice lives in the base class.
     */
    override fun onCreate() {
        binding.btnNegative.setOnClickListener {
            negativeClick()
        }
        binding.btnPositive.setOnClickListener {
            positiveClick()
        }
    }
}
