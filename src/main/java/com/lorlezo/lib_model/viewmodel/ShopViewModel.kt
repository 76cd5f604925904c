/*
 * Shares one Boolean LiveData, mTryToSeePlay, among this ViewModel's observers.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShopViewModel : ViewModel() {
    var mTryToSeePlay: MutableLiveData<Boolean> = MutableLiveData()
}
