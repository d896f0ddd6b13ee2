package camera.translator.app.ui.fragments

import camera.translator.app.utils.ext.restartApp
import com.brinotix.database.Prem

suspend fun MenuFragment.resetPremAndRestart() {
    // Written before restarting so the relaunched app reads the premium state the restore granted.
    database.premDao().updatePrem(Prem(prIdNeeded = false))
    requireActivity().restartApp()
}
