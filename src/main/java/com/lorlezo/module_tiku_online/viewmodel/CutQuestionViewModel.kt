/*
 * Carries edit-mode, select-all and cut-click signals as LiveData, plus a disposable container
 * cleared with the ViewModel.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

class CutQuestionViewModel : ViewModel() {
    var editChange: MutableLiveData<Boolean> = MutableLiveData()
    var checkAll: MutableLiveData<Boolean> = MutableLiveData()
    var compositeDisposable = CompositeDisposable()
    /**
     * Posts an Int, so observers get a value rather than a plain flag.
     */
    var cutClick: MutableLiveData<Int> = MutableLiveData()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
