/*
 * A rate dialog built on DialogRateBottomBinding; its negative and positive buttons delegate to
 * the shared click handlers, which then dismiss.
 */
package camera.translator.app.ui.dialogs

import android.app.Activity
import camera.translator.app.databinding.DialogRateBottomBinding

class DialogRateBottom(
    activity: Activity,
) : BaseRateDialog<DialogRateBottomBinding>(DialogRateBottomBinding::inflate, activity) {

    override fun onCreate() {
        binding.btnNegative.setOnClickListener {
            negativeClick()
        }
        binding.btnPositive.setOnClickListener {
            positiveClick()
        }
    }
}
