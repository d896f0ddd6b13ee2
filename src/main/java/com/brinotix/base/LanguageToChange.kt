/*
 * Names which side of a language pair, source or target, a change targets.
 */
package com.brinotix.base

enum class LanguageToChange {
    LANGUAGE_FROM,
    LANGUAGE_TO,
}
