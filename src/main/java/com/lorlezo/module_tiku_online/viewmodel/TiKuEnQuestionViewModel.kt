/*
 * Holds an EnQuestionBean list with LiveData for visibility, a Float change value, night mode,
 * position and next. It also holds cached exam answers, string identifiers for the sheet and app,
 * mode flags and an optional image callback.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedHashMap

class TiKuEnQuestionViewModel : ViewModel() {
    var list: MutableList<EnQuestionBean> = ArrayList()
    var isSee: MutableLiveData<Boolean> = MutableLiveData()
    var change: MutableLiveData<Float> = MutableLiveData()
    var night: MutableLiveData<Boolean> = MutableLiveData()
    var currentPosition: MutableLiveData<Int> = MutableLiveData()
    var next: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * LinkedHashMap keeps answers in insertion order; putting an existing key again replaces the
     * value but keeps its original place.
     */
    var examAnswerList:LinkedHashMap<String,OnlineUserAnswerCacheBean> = linkedMapOf()
    var examCacheAnswerList:MutableList<String> = ArrayList()

    var tabKey = ""
    var tabType = ""
    var wrongType = ""
    var sheetID = ""
    var appType = ""
    var appID = ""
    var title = ""
    var sheetTypeId = ""

    var isExam = false
    var isReview = false
    var haveAnswerModel = false
    var imgResult: ((MutableList<String>) -> Unit)? = null

    fun getCurrentQuestion(position: Int): EnQuestionBean? {
        // Returns null when position is at or past the size, e.g. size 5 and position 5.
        return if(list.size>position){
            list[position]
        }else{
            null
        }
    }
    var compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        // Subscriptions added to compositeDisposable end here with the ViewModel.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
