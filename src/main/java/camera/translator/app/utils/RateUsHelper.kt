/*
 * Contract for counting launches and translations and for deciding when to ask the user for a
 * rating.
 */
package camera.translator.app.utils

import android.app.Activity

interface RateUsHelper {
    fun initCounter()

    fun successfulTranslate()

    suspend fun checkRateUsDialogAndShowIfNeed(activity: Activity, appExit: Boolean = false)

    suspend fun showRateUsDialog(activity: Activity)
}
