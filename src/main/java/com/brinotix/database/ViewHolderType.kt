/*
 * Row kinds with stable int ids; the companion maps a stored id back to its constant, defaulting
 * to HISTORY_TEXT.
 */
package com.brinotix.database

enum class ViewHolderType(val id: Int) {
    HISTORY_TEXT(0),

    HISTORY_CONVERSATION(1),

    NATIVE_AD_SMALL(2),
    ;

    companion object {
        private val map = values().associateBy(ViewHolderType::id)
        operator fun get(value: Int): ViewHolderType {
            return map[value] ?: HISTORY_TEXT
        }
    }
}
