/*
 * Holds two mutable observable integers, value and share, for observers.
 */
package com.lorlezo.module_my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DeveloperViewModel : ViewModel() {

    var value = MutableLiveData<Int>()

    var share = MutableLiveData<Int>()

}
