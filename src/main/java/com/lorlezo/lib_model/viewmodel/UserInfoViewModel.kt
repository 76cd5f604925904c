/*
 * Shares identity submission data through LiveData and keeps the hosting Activity only through a
 * weak reference.
 */
package com.lorlezo.lib_model.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.personal.IdentityCommitVo

import java.lang.ref.WeakReference

class UserInfoViewModel : ViewModel() {
    /**
     * Weak, so the Activity can be collected; getActivity then returns null, as it does before
     * setActivity.
     */
    private var activityRef: WeakReference<Activity>? = null
    fun getActivity(): Activity? {
        return activityRef?.get()
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    val identityCommitVo: MutableLiveData<IdentityCommitVo> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        identityCommitVo?.value = null
    }
}
