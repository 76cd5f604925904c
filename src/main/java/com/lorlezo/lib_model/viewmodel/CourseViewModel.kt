/*
 * Holds state shared across a course playback screen: plain fields for ids, seek targets and
 * options, and MutableLiveData channels through which one component posts a value and observers
 * react. The class has no methods, so every change comes from callers writing these fields; a
 * LiveData channel keeps its last value, so an observer that attaches later receives it at once.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.help.ArouterParams

class CourseViewModel : ViewModel() {

    var appId: String = ""
    var appType: String = ""

    var videoPlayChange: MutableLiveData<ItemVideoBean> = MutableLiveData()
    var deletePic: MutableLiveData<ItemVideoBean> = MutableLiveData()
    var videoPlaySpeed: MutableLiveData<VodSpeedAndStateBean> = MutableLiveData()
    var changeVideoProgress: MutableLiveData<String> = MutableLiveData()
    var videoStateChanged: MutableLiveData<VodSpeedAndStateBean> = MutableLiveData()
    var changePlayState: MutableLiveData<Boolean> = MutableLiveData()
    var addVideoNote: MutableLiveData<Int> = MutableLiveData()

    //添加笔记成功
    var addNoteSuccess: MutableLiveData<CourseNotes> = MutableLiveData()
    var editNoteSuccess: MutableLiveData<CourseNotes> = MutableLiveData()
    var deleteNoteSuccess: MutableLiveData<CourseNotes> = MutableLiveData()
    var fontSizeChange: MutableLiveData<Float> = MutableLiveData()
    var shotPic: MutableLiveData<ItemVideoBean> = MutableLiveData()
    //刷新离线视频列表
    var refreshVideoListForLocal: MutableLiveData<Boolean> = MutableLiveData()
    //播放下一个视频
    var playNextVideo: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The video id and seek position waiting to be applied, both kept as strings and empty until a
     * caller sets them.
     */
    var needPlayVideoId = ""
    var needSeekPosition = ""

    var cateId: String = ""//课程id
    var vodHistoryParentId: String = ""//播放记录的课程id

    var exportGuideUrl: String = ""

    var isHaveTest: Boolean = false

    /**
     * Starts in the DETAILS mode from ArouterParams until a caller changes it.
     */
    var seeVideoType: Int = ArouterParams.seeVideoType.DETAILS

    var closeVodRight: MutableLiveData<Boolean> = MutableLiveData()

}
