package com.brinotix.mylibraryobject_detection

/**
 * A language labels can be translated into: its display name and its code ("en", "es").
 */
data class ObjectTranslateLanguage(
    val name: String,
    val code: String
)
