/*
 * Holds a single 5000-symbol input limit as a compile-time constant.
 */
package camera.translator.app.utils

object TextValidator {
    const val MAX_INPUT_SYMBOLS = 5000
}
