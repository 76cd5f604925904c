/*
 * Holds LiveData flags and events shared by the wrong question screens, plus one
 * CompositeDisposable for Rx subscriptions tied to this ViewModel's lifetime.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.linetiku.ExportIdsAndSelectBean

import io.reactivex.disposables.CompositeDisposable

class WrongQuestionViewModel :ViewModel(){
    var editChange = MutableLiveData<Boolean>()
    var checkAll = MutableLiveData<Boolean>()
    var compositeDisposable = CompositeDisposable()
    var isShowReport = MutableLiveData<Boolean>()
    var reportClick = MutableLiveData<Boolean>()
    var checkShowRandom  = MutableLiveData<Boolean>()
    var submitReportClick  = MutableLiveData<Int>()
    var submitExportIds  = MutableLiveData<ExportIdsAndSelectBean>()
    /**
     * Disposing here cancels every subscription still held in compositeDisposable once the owning
     * screen is finished with this ViewModel.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
