/*
 * Runs the camera check on the host activity and, in its success callback, reopens the voice
 * translator screen through its self-navigation action.
 */
package camera.translator.app.ui.fragments

import androidx.navigation.fragment.findNavController
import camera.translator.app.R
import camera.translator.app.utils.CheckCamera

fun VoiceTranslatorFragment.checkCameraFromTopNavigation() {
    CheckCamera.check(requireActivity(), onCameraChecked = {
        findNavController().navigate(R.id.action_voiceTranslatorFragment_self)
    })
}
