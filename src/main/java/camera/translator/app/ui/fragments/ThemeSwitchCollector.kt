/*
 * Keeps the menu's theme switch in step with each settings value emitted by a flow.
 */
package camera.translator.app.ui.fragments

import com.brinotix.database.SettingsDB
import kotlinx.coroutines.flow.FlowCollector

class ThemeSwitchCollector(private val fragment: MenuFragment) : FlowCollector<SettingsDB?> {
    override suspend fun emit(value: SettingsDB?) {
        // A null settings row is replaced by a default SettingsDB. The switch is checked only when
        // darkTheme is true, so both false and null leave it unchecked.
        when (((value ?: SettingsDB()).darkTheme)) {
            true -> {
                fragment.themeSwitch.isChecked = true
            }
            false -> {
                fragment.themeSwitch.isChecked = false
            }
            null -> {
                fragment.themeSwitch.isChecked = false
            }
        }
    }
}
