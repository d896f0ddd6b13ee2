/*
 * postValue lets checkForDownloadingLanguages run on any thread. Observers get the snapshot later
 * on the main thread, and the LiveData holds nothing until the first call.
 */
package com.brinotix.base.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Tells a language list which offline models are still downloading, so their rows show the
 * loading state again after the list is rebuilt (for example when the screen is reopened).
 */
class OfflineLanguagesViewModel : ViewModel() {
    private val _loadingLanguagesList = MutableLiveData<List<String>>()
    val loadingLanguagesList: LiveData<List<String>> = _loadingLanguagesList

    /**
     * Posts the codes whose download is under way now.
     */
    fun checkForDownloadingLanguages() {
        _loadingLanguagesList.postValue(DownloadingLanguages.codes())
    }
}
