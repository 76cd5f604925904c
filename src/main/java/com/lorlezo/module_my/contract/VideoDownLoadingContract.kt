package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface VideoDownLoadingContract {
    interface View : IBaseView {
        /** Shows pause-all or start-all from the downloads in the list. */
        fun setAllDownState()
    }

    interface Presenter : IPresenter<View> {
        fun isVideoEdit(): Boolean
        fun setVideoEdit(edit: Boolean)
        fun setAllDown(allDown: Boolean)
    }
}
