/*
 * Keeps home screen state: current ids and app type, flags for which tabs changed, and LiveData
 * channels for position, tab lists, jumps, refresh events and ads. Its one network path is
 * requestMessageNum, which fetches the user's message counts into userMessageNumbsVo. That
 * subscription joins compositeDisposable, which onCleared disposes when the ViewModel ends.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.personal.UserMessageNumsVo
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.disposables.CompositeDisposable

class HomePageViewModel : ViewModel() {
    var compositeDisposable:CompositeDisposable = CompositeDisposable()
    var isShowTabRefreshLoading = false
    var currentTKId: String = ""
    var currentAppId: String = ""
    var currentAppType: String = ""
    var courseTabChange: Boolean = false
    var forumTabChange: Boolean = false
    var shopTabChange: Boolean = false
    var homeCurrentPosition: MutableLiveData<Int> = MutableLiveData()
    var appTypeChange: MutableLiveData<Boolean> = MutableLiveData()
    var jump: MutableLiveData<HomeJumpBean> = MutableLiveData()
    var tabList: MutableLiveData<List<TiKuOnlineTabInfo>> = MutableLiveData()
    var homeRandomShow: MutableLiveData<Boolean> = MutableLiveData()
    var randomListScroll: MutableLiveData<Int> = MutableLiveData()
    var tkTabChange: MutableLiveData<Boolean> = MutableLiveData()
    var homeRefreshEvent = MutableLiveData<Int>()
    var homeWebAdBean: MutableLiveData<ItemAdBean> = MutableLiveData()
    var tabMoreFirstClick = MutableLiveData<Boolean>()
    /**
     * Unlike the other channels here, it starts with the value false, so an observer gets false
     * before anything is posted.
     */
    var isShowHomeCourse:MutableLiveData<Boolean> = MutableLiveData(false)
    var currentCourseCateId = MutableLiveData<String>()
    var courseTabList:List<CourseHomeTabBean> = mutableListOf()
    var userMessageNumbsVo:MutableLiveData<UserMessageNumsVo>? = MutableLiveData()
    fun requestMessageNum(){
        // Sends the request only when a user is logged in and the helper's current app id and type
        // are non-empty, and otherwise does nothing. The id and type come from TiKuOnLineHelper,
        // not from currentAppId and currentAppType.
        if(UserUtils.isOnlyLogin() && !TiKuOnLineHelper.getCurrentAppId().isNullOrEmpty() && !TiKuOnLineHelper.getCurrentAppType().isNullOrEmpty()){
            compositeDisposable.add(AllModelSingleton.getTKUserModel().getUserMessageNums(TiKuOnLineHelper.getCurrentAppId(),TiKuOnLineHelper.getCurrentAppType(),
                UserUtils.getBigUserID()).ioToMainThread().subscribe({
                userMessageNumbsVo?.postValue(it)
            },{
                // On error it posts null, so observers must handle a null value rather than keep
                // the old counts.
                userMessageNumbsVo?.postValue(null)
            }))
        }
    }
    override fun onCleared() {
        // Disposing cancels a request still in flight, and a disposed CompositeDisposable disposes
        // anything added to it later.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
