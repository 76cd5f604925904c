/*
 * Holds recruitment screen state. The selected parent tab, the chosen city name and code and a
 * status string are plain fields. Location init, status, announcement details, collection page and
 * popup visibility are LiveData that observers can watch.
 */
package com.lorlezo.module_forum.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.forum.AnnouncementDetailsBean

class RecruitViewModel : ViewModel(){
    /**
     * 父Tab选中
     */
    var currentParentPage: Int = 0
    /**
     * 选择城市
     */
    var cityName=""
    var cityCode=""
    var status=""

    /**
     * 定位结果
     */
    var locationInitResult= MutableLiveData<Boolean>()
    var statusChange=MutableLiveData<Boolean>()
    var announcementDetailsChange= MutableLiveData<AnnouncementDetailsBean>()
    var collPageChange= MutableLiveData<Int>()
    var popShow=MutableLiveData<Boolean>()

}
