package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.VideoDownLoadingContract

/**
 * 下载中: keeps the list's edit mode and the all-selected flag; the fragment drives the downloads.
 */
class VideoDownLoadingPresenter : BasePresenter<VideoDownLoadingContract.View>(), VideoDownLoadingContract.Presenter {
    private var videoEdit = false
    private var allDown = false

    override fun refresh() {
    }

    override fun isVideoEdit(): Boolean = videoEdit

    override fun setVideoEdit(edit: Boolean) {
        videoEdit = edit
    }

    override fun setAllDown(allDown: Boolean) {
        this.allDown = allDown
    }
}
