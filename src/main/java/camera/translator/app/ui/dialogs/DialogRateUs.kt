/*
 * Connects the two buttons in its layout to the base dialog's negative and positive actions.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRateUsBinding

class DialogRateUs(activity: Activity) :
    BaseRateDialog<DialogRateUsBinding>(DialogRateUsBinding::inflate,activity) {
    /**
     * Same wiring as the sibling dialogs; only the layout behind the binding differs.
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
