/*
 * Chooses the premium variant from Firebase Remote Config. Construction applies hourly fetch
 * settings and a variant1 default, then starts fetchAndActivate without waiting for it.
 * premVariant reads the current value on each access, so early reads may still see the default.
 */
package camera.translator.app.utils

import camera.translator.app.utils.model.Prem
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class CustomRemoteConfig {
    companion object {
        private const val KEY_PREMIUM_VARIANT = "prem"
    }

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    private val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 3600
    }

    /**
     * Used until a fetched value is activated.
     */
    private val defaults: Map<String, String> = mapOf(
        KEY_PREMIUM_VARIANT to Prem.PREM_VARIANT1.variant
    )

    init {
        fetch()
    }

    private fun fetch() {
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(defaults)
        remoteConfig.fetchAndActivate()
    }

    val premVariant: Prem
        get() {
            // Only an exact match to variant2's string selects it, and any other value, including
            // the default, gives PREM_VARIANT1.
            return if (remoteConfig.getString(KEY_PREMIUM_VARIANT) == Prem.PREM_VARIANT2.variant) {
                Prem.PREM_VARIANT2
            } else {
                Prem.PREM_VARIANT1
            }
        }
}
