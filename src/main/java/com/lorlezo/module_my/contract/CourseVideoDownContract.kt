package com.lorlezo.module_my.contract

import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

interface CourseVideoDownContract {
    interface View : IBaseView {
        fun showDownList(list: MutableList<AliyunDownloadMediaInfo>)
        fun downVideoByVidAuth(vidAuth: VideoVidAuth, info: AliyunDownloadMediaInfo)
        fun startDown(info: AliyunDownloadMediaInfo)
    }

    interface Presenter : IPresenter<View> {
        fun findDownTypeData(cateId: String)
        fun getVidAuth(info: AliyunDownloadMediaInfo)
        fun getVidAuthByStart(info: AliyunDownloadMediaInfo)
        fun videoNameById(videoId: String): String
        fun onTabSelect(position: Int)
    }
}
