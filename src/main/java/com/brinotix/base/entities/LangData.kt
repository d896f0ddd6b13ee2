/*
 * Mutable language code and name paired with a RemoteModelStatus, defaulting to NONE.
 */
package com.brinotix.base.entities

data class LangData(
    var languageCode: String = "",
    var languageName: String ="",
    var status: RemoteModelStatus = RemoteModelStatus.NONE,
    )
