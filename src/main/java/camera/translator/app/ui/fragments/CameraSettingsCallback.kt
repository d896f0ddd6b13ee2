/*
 * On a grant, shows the navigation interstitial; on a denial, sends the user to device settings
 * once the stored denial count reaches two.
 */
package camera.translator.app.ui.fragments

import androidx.lifecycle.lifecycleScope

import camera.translator.app.utils.CheckCamera

import kotlinx.coroutines.launch

class CameraSettingsCallback(private val fragment: VoiceTranslatorFragment) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                fragment.showNavigationInterstitial()
            }
        } else {
            // after repeated denials the permission can only be granted from system settings
            if (fragment.preferences?.getCountOfPermissionDenied()!! >= 2) {
                CheckCamera.openDeviceSettingsScreen(fragment.requireActivity())
            }
        }
    }
}
