/*
 * Keeps a flag in the given preferences that says whether the rate-us dialog may still be shown:
 * it stays true until doNotShowDialogAgain clears it. It also passes close events to whoever
 * collects closeFlow.
 */
package camera.translator.app.ui.dialogs

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RateDialogWhenLoseAppHandler(
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * With no replay and no buffer, emit waits for every current collector, and a value sent while
     * nothing collects is dropped.
     */
    private val closeEventFlow = MutableSharedFlow<Boolean>()
    val closeFlow: SharedFlow<Boolean>
        get() = closeEventFlow.asSharedFlow()

    fun showRateDialog(): Boolean {
        return sharedPreferences.getBoolean("showRateUsDialog", true)
    }

    fun doNotShowDialogAgain() {
        sharedPreferences.edit().putBoolean("showRateUsDialog", false).apply()
    }

    suspend fun sendEvent(event: Boolean) {
        closeEventFlow.emit(event)
    }

}
