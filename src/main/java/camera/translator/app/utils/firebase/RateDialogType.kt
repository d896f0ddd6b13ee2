/*
 * Maps each remote-config number to one rate dialog. Each of the seven objects carries its
 * keyRemote value and builds a new dialog of its own kind for the given activity. The classes list
 * lets a caller find the object whose key matches a fetched number.
 */
package camera.translator.app.utils.firebase

import android.app.Activity
import camera.translator.app.ui.dialogs.BaseRateDialog
import camera.translator.app.ui.dialogs.DialogRateAvatar
import camera.translator.app.ui.dialogs.DialogRateBottom
import camera.translator.app.ui.dialogs.DialogRateEmoji
import camera.translator.app.ui.dialogs.DialogRateEnjoying
import camera.translator.app.ui.dialogs.DialogRatePeoples
import camera.translator.app.ui.dialogs.DialogRateStars
import camera.translator.app.ui.dialogs.DialogRateUs

/**
 * keyRemote is compared with a fetched Long: a fetched 4 selects RATE_4, which builds a
 * DialogRateEmoji.
 */
sealed class RateDialogType(val keyRemote: Long) {
    abstract fun getDialog(activity: Activity): BaseRateDialog<*>

    object RATE_1 : RateDialogType(1L) {
        override fun getDialog(activity: Activity): DialogRateUs = DialogRateUs(activity)
    }

    object RATE_2 : RateDialogType(2L) {
        override fun getDialog(activity: Activity): DialogRateEnjoying = DialogRateEnjoying(activity)
    }

    object RATE_3 : RateDialogType(3L) {
        override fun getDialog(activity: Activity): DialogRateAvatar = DialogRateAvatar(activity)
    }

    object RATE_4 : RateDialogType(4L) {
        override fun getDialog(activity: Activity): DialogRateEmoji = DialogRateEmoji(activity)
    }

    object RATE_5 : RateDialogType(5L) {
        override fun getDialog(activity: Activity): DialogRateBottom = DialogRateBottom(activity)
    }

    object RATE_6 : RateDialogType(6L) {
        override fun getDialog(activity: Activity): DialogRateStars = DialogRateStars(activity)
    }

    object RATE_7 : RateDialogType(7L) {
        override fun getDialog(activity: Activity): DialogRatePeoples = DialogRatePeoples(activity)
    }

    companion object {
        /**
         * The getter builds a new list on each read, and a value outside 1 to 7 matches none of
         * its entries.
         */
        val classes: List<RateDialogType>
            get() = listOf(RATE_1, RATE_2, RATE_3, RATE_4, RATE_5, RATE_6, RATE_7)
    }
}
