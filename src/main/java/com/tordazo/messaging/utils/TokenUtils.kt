/*
 * Checks push tokens against a whole-string pattern: "ab:C-1_2" passes and "ab c" fails on its
 * space.
 */
package com.tordazo.messaging.utils

private val TOKEN_CHARS = Regex("[A-Za-z0-9_:\\-]+")

/**
 * A push token is usable when it is present, not blank and made only of the characters such
 * tokens use (letters, digits, '_', '-', ':').
 */
fun String?.validateToken(): Boolean =
    !this.isNullOrBlank() && TOKEN_CHARS.matches(this)
