/*
 * Declares the MVP contract for an audio player screen: the presenter reads the launch Intent
 * through the view, works out download, collect and previous/next track state, and answers through
 * view callbacks such as playAudio, showTitle and seekToProgress.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean

interface NetAudioPlayContract {

    interface View : IBaseView {
        /**
         * Nullable, so a presenter must cope with a view that has no Intent.
         */
        val intent: Intent?
        fun showArrowIcon(icon: String)
        fun isLocalAudio(isLocal: Boolean)
        fun playAudio(url: String)
        fun showTitle(title: String)
        fun seekToProgress(progress: Int, isSeek: Boolean)
        fun showCollect(isCollect:Boolean)

    }

    interface Presenter : IPresenter<View> {

        fun getDownState()
        fun goToDownAudio()
        fun playPrevious()
        fun playNext()
        fun isNeedToSeek(max: Int)
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)
        fun addPlayAudioNum(audioDetails: ItemAudioDetailsBean)
        fun collectAudio()
    }
}
