package camera.translator.app.ui.fragments

import camera.translator.app.utils.ext.restartApp
import com.brinotix.database.Prem

suspend fun MenuFragment.resetPremAndRestart() {
    // Written before restarting so the relaunched app reads non-premium state.
    database.premDao().updatePrem(Prem(isPrem = false))
    requireActivity().restartApp()
}
