/*
 * Exposes a lambda that does nothing, through a getter with no backing field.
 */
package camera.translator.app.ui.fragments

val onCreateAction: () -> Unit
    get() = {}
