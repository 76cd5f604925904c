/*
 * Holds a cheat sheet's loaded SheetInfoNewBean and its string identifiers, with refresh and
 * tabChange LiveData as signals to observers.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import io.reactivex.disposables.CompositeDisposable

class CheatSheetViewModel : ViewModel() {
    var sheetInfoNewBean: SheetInfoNewBean? = null
    var sheetName: String = ""
    var appId: String = ""
    var appType: String = ""
    var sheetId: String = ""
    var sheetTypeId: String = ""
    var refresh: MutableLiveData<Boolean> = MutableLiveData()
    var tabChange: MutableLiveData<Boolean> = MutableLiveData()
    var compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        // Disposing here ends every subscription added to compositeDisposable when the ViewModel
        // is cleared; anything added later is disposed at once.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
