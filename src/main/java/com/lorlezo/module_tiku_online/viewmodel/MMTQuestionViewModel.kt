/*
 * Holds a QuestionBean list for a paged question screen, with LiveData for a Float change value,
 * night mode, current position and next/previous navigation signals.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.disposables.CompositeDisposable

class MMTQuestionViewModel : ViewModel() {
    var list: MutableList<QuestionBean> = ArrayList()
    var change: MutableLiveData<Float> = MutableLiveData()
    var night: MutableLiveData<Boolean> = MutableLiveData()
    var currentPosition: MutableLiveData<Int> = MutableLiveData()
    var next: MutableLiveData<Boolean> = MutableLiveData()
    var previous: MutableLiveData<Boolean> = MutableLiveData()
    var compositeDisposable = CompositeDisposable()
    /**
     * Disposing before super ends subscriptions tied to this ViewModel, so they never outlive it.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
