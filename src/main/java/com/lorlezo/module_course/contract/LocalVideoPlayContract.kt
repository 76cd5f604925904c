/*
 * Declares the view and presenter pair for a player that plays either a local file path or a
 * VideoVidAuth source; the presenter uploads screenshots, restores the saved position from the
 * video's history and toggles collection, answering through commitShotPicSuccess, seekToPosition
 * and setCollectState.
 */
package com.lorlezo.module_course.contract

import android.graphics.Bitmap
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface LocalVideoPlayContract {
    /**
     * playVideoByVidSts receives a VideoVidAuth plus an isLive flag, while playLocalVideo takes
     * only a path.
     */
    interface View : IBaseView {
        /**
         * 提交截图
         */
        fun commitShotPicSuccess(bean: ItemVideoBean)

        /**
         * 根据VidSts播放
         * @param vidAuth VideoVidAuth
         */
        fun playVideoByVidSts(vidAuth: VideoVidAuth, isLive: Boolean)

        /**
         * 播放本地视频
         * @param localPath String
         */
        fun playLocalVideo(localPath: String)

        /** 显示视频标题  */
        fun showVideoTitle(title: String)

        /**
         * 跳转进度
         * @param position Int
         */
        fun seekToPosition(position: Int)

        /**
         * 设置跑马灯
         */
        fun setMarqueeText(text: String)

        /**
         * 设置收藏状态
         * @param isColl Boolean
         */
        fun setCollectState(isColl: Boolean)
    }

    /**
     * seekToHistoryPosition needs the video's duration, so it can only be called once that
     * duration is known.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 提交视频截图
         */
        fun commitShotPic(bitmap: Bitmap, shotTime: String)

        /**
         * 根据当前视频的播放历史，seek到上次播放时间(如果有)
         * @param duration Int
         */
        fun seekToHistoryPosition(duration: Int)

        /**
         * 提交收藏
         */
        fun doCollect()
    }
}
