/*
 * Pairs each outcome of a dialog operation with a numeric id and a string resource for its
 * message.
 */
package camera.translator.app.repository

import camera.translator.app.R

enum class ConversationException(val id: Int, val message: Int) {
    NAME_EXIST(0, R.string.name_dialog_exist),
    NAME_SHORT(1, R.string.name_short),
    DIALOG_IS_EMPTY(2, R.string.dialog_is_empty),
    SUCCESSFULLY(3, R.string.successfully)
}
