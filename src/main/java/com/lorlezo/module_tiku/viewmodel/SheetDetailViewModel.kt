/*
 * Holds the state for a sheet detail screen: sheet info, three question slots and a name, plus
 * LiveData flags for refresh and tab changes. resetData empties only the three question slots and
 * leaves the sheet info and name in place.
 */
package com.lorlezo.module_tiku.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean

import io.reactivex.disposables.CompositeDisposable

class SheetDetailViewModel : ViewModel() {

    var sheetInfoNewBean: SheetInfoNewBean?= null

    var sheetQuestionBean1: SheetQuestionBean?= null

    var sheetQuestionBean2: SheetQuestionBean?= null

    var sheetQuestionBean3: SheetQuestionBean?= null

    var sheetName = ""

    var refresh = MutableLiveData<Boolean>()

    var tabChange = MutableLiveData<Boolean>()

    var compositeDisposable = CompositeDisposable()

    /**
     * Disposing ends every subscription added to compositeDisposable, and anything added to it
     * afterwards is disposed at once.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun resetData(){
        sheetQuestionBean1 = null
        sheetQuestionBean2 = null
        sheetQuestionBean3 = null
    }

}
