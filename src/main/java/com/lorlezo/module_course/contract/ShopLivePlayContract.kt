/*
 * Declares a presenter and view for video playback: the view plays a VideoVidAuth source, shows a
 * title and seeks to a position.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ShopLivePlayContract{
    interface Presenter : IPresenter<View>{
        // 查看播放进度
        fun seekToHistoryPosition(duration:Int)

    }

    interface View: IBaseView {
        fun playVideoByVidSts(vidAuth: VideoVidAuth)
        fun showVideoTitle(title:String)
        fun seekToPosition(position:Int)

    }

}
