package com.lorlezo.lorlezo.contract

import com.aliyun.player.source.VidAuth
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

interface HomePageContract {
    interface View : IBaseView {
        fun setTabData(tabData: ArrayList<CustomTabEntity>)
        fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo)
    }

    interface Presenter : IPresenter<View> {
        fun updateTabData(isHaveCourse: Boolean)
        fun serviceJPushTag()
        fun getUpdateVersion()
        fun getDownVidAuth(info: AliyunDownloadMediaInfo)
        fun verificationUserToken()
        fun getImageDialog()
        fun recordUserActive()
    }
}
