/*
 * Saves the dark-theme choice to the stored settings, then switches the app-wide night mode to
 * match.
 */
package camera.translator.app.ui.fragments

import androidx.appcompat.app.AppCompatDelegate
import com.brinotix.database.SettingsDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MenuFragment.saveDarkTheme(isDark: Boolean) {
    // If no settings row exists yet, a new SettingsDB is used, so the update always has an object
    // to write.
    val settingsData = database.settingsDao().getSettings() ?: SettingsDB()
    settingsData.apply { darkTheme = isDark }
    database.settingsDao().updateSettings(settingsData)
    if (isDark) {
        // withContext(Dispatchers.Main) runs the night-mode change on the main thread, whatever
        // dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    } else {
        withContext(Dispatchers.Main) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
