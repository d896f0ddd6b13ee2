/*
 * Immutable Serializable record pairing a text with its translation and both language codes.
 */
package com.brinotix.database

import java.io.Serializable

data class TranslateData(
    val id: Int,
    val text: String,
    val translateText: String,
    val langCodeFrom: String,
    val langCodeTo: String,
    val isLeftData: Boolean
) : Serializable
