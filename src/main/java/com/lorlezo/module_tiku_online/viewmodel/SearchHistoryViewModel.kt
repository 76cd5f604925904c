/*
 * Exposes search history as a LiveData string list that starts and ends empty, next to a flag set
 * true.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchHistoryViewModel : ViewModel() {

    /**
     * Although lazy, init reads it, so it is created with the ViewModel.
     */
    val historyList by lazy { MutableLiveData<MutableList<String>>() }
    val flag = MutableLiveData<Boolean>()

    init {
        historyList.value = mutableListOf()
        flag.value = true
    }

    override fun onCleared() {
        super.onCleared()
        historyList.value = mutableListOf()
    }
}
