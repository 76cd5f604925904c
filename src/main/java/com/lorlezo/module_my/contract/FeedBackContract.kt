/*
 * The presenter sends text content together with an image path. The view reports success with a
 * message and answers a boolean upload-check query.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface FeedBackContract {

    interface View : IBaseView {
        fun sendSuccess(message: String)
        fun getIsUploadCheck():Boolean
    }

    interface Presenter : IPresenter<View> {

        fun send(content:String,imgPath:String)
    }
}
