/*
 * Fetches a play auth for a video id and hands the player a VideoVidAuth. initData copies vod_id
 * and title from the bundle into fields that refresh passes to playLiveVideo, so initData has to
 * run first. playLiveVideo resets the shared PlayParameter flags and shows the title. On success
 * it stores the auth in VideoGlobal and gives the view a VideoVidAuth built with the global
 * region.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.ShopLivePlayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopLivePlayPresenter : BasePresenter<ShopLivePlayContract.View>(), ShopLivePlayContract.Presenter {
    private var vodId = ""
    private var vodName = ""
    /**
     * Assigned only in the success callback of playLiveVideo.
     */
    private  lateinit var mVidAuth: VideoVidAuth
    override fun refresh() {
        playLiveVideo(vodId,vodName)
    }
    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key leaves an empty string.
        vodId = bundle?.getString("vod_id") ?: ""
        vodName = bundle?.getString("title") ?: ""
    }

    fun playLiveVideo(vodId: String, vodName: String) {
        // PlayParameter fields are global. Overwriting them on every call clears values left by
        // other playback before this stream starts.
        PlayParameter.IS_FROM_LOCAL = false
        PlayParameter.IS_MARQUEE = false
        PlayParameter.IS_PICTRUE = false
        PlayParameter.ADV_PICTURE_URL = ""
        PlayParameter.ADV_TYPE = "-1"
        PlayParameter.ADV_URL = ""
        PlayParameter.IS_SEE_PART = false
        PlayParameter.IS_VIDEO = false
        mView.showVideoTitle("正在讲解：$vodName")
        addDispose(AllModelSingleton.getCourseModel().getPlayAuth(vodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    VideoGlobal.mPlayAuth = it.playAuth
                    mVidAuth = VideoVidAuth()
                    mVidAuth.setVid(it.videoMeta.videoId)
                    mVidAuth.setPlayAuth(it.playAuth)
                    mVidAuth.setRegion(VideoGlobal.mRegion)
                    mView.playVideoByVidSts(mVidAuth)
                }, {
                    ToastUtils.showShort("获取视频链接失败")
                }))
    }

    override fun seekToHistoryPosition(duration: Int) {
    }
}
