/*
 * ObjectTranslation starts each label at Loading, then sets Success, or Error for an empty
 * translation.
 */
package com.brinotix.mylibraryobject_detection

/**
 * The translation of a detected object's label: under way, done, or failed.
 */
sealed class ObjectTranslateState {
    data object Loading : ObjectTranslateState()
    data class Success(val text: String) : ObjectTranslateState()
    data object Error : ObjectTranslateState()
}
