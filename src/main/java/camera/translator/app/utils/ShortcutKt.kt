/*
 * Top-level string constants: three package-scoped action strings and three plain names. JvmName
 * keeps the Java facade class named ShortcutKt.
 */
@file:JvmName("ShortcutKt")

package camera.translator.app.utils

val ACTION_JUMP_TO_CAMERA_TRANSLATION = "camera.translator.app.camera_translation"
val ACTION_JUMP_TO_VOICE_TRANSLATION = "camera.translator.app.voice_translation"
val ACTION_JUMP_TO_CONVERSATION = "camera.translator.app.conversation"

const val CONVERSATION = "CONVERSATION"
const val CAMERA_TRANSLATION = "CAMERA_TRANSLATION"
const val VOICE_TRANSLATION = "VOICE_TRANSLATION"
