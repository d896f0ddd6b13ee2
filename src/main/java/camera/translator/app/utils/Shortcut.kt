/*
 * Builds a launcher shortcut that opens MainActivity with the given action string. The title
 * serves as both the short and the long label, the icon comes from a drawable resource id, and
 * shortCutId identifies the entry.
 */
package camera.translator.app.utils

import android.app.Activity
import android.content.Intent

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

import camera.translator.app.ui.MainActivity

class Shortcut(val activity: Activity) {
    fun buildShortcut(
        title: String,
        icon: Int,
        actionIntent: String,
        shortCutId: String
    ): ShortcutInfoCompat {

        val intent = Intent(this.activity, MainActivity::class.java)
        intent.action = actionIntent

        return ShortcutInfoCompat.Builder(this.activity, shortCutId)
            .setShortLabel(title)
            .setLongLabel(title)
            .setIcon(IconCompat.createWithResource(this.activity, icon))
            .setIntent(intent)
            .build()
    }
}
