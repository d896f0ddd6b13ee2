/*
 * Writes the auto-speak switch state into the fragment's preferences, which must be non-null here.
 */
package camera.translator.app.ui.fragments

internal fun MenuFragment.saveAutoSpeak(isChecked: Boolean) {
    preferences!!.isAutoSpeak = isChecked
}
