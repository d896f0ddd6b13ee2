/*
 * Download states for a remote model, with NONE as LangData's default.
 */
package com.brinotix.base.entities

enum class RemoteModelStatus{
    ABSENT,
    LOADING,
    DOWNLOADED,
    NONE
}
