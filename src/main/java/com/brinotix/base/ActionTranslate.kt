/*
 * Enumerates the input sources a translation can start from, each with a numeric id.
 */
package com.brinotix.base

enum class ActionTranslate(val id: Int) {
    QR(0),
    GALLERY(1),
    CAMERA(2),
    VOICE(3),
    KEYBOARD(4)
}
