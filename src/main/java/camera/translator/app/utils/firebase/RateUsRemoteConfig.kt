/*
 * Picks the rate dialog variant from Firebase Remote Config. Creating an instance starts a fetch,
 * and when activation succeeds the fetched number replaces the shared dialogRateUs that callers
 * read.
 */
package camera.translator.app.utils.firebase

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RateUsRemoteConfig {

    private val remoteConfig by lazy {
        Firebase.remoteConfig
    }

    init {

        fetch()

    }

    private fun fetch() {
        val configSettings = remoteConfigSettings {
            // Fetched values are reused for 3600 seconds, one hour, before the server is asked
            // again.
            minimumFetchIntervalInSeconds = 3600

        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
        fetchRateUsDialog()
    }

    private fun fetchRateUsDialog() {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (!it.isSuccessful) return@addOnCompleteListener
            val keyRemote = remoteConfig.getLong(KEY_RATE_US)
            // A failed task, or a value that matches no type, leaves the current choice, which
            // starts as RATE_6.
            RateDialogType.classes.firstOrNull { it.keyRemote == keyRemote }?.let { result ->
                dialogRateUs = result
            }
        }
    }

    companion object {
        private const val KEY_RATE_US = "rate_us_variant"

        var dialogRateUs: RateDialogType = RateDialogType.RATE_6
            private set
    }
}
