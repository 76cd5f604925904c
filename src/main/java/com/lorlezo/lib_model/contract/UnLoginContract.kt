/*
 * Defines the contract for appeals when the user is not logged in or is banned. Four presenter
 * methods submit vouchers. The view hears back through commitSuccess or one of three error
 * callbacks, each carrying a message string.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * 未登录情况的处理与封禁申述
 */
interface UnLoginContract {
    interface View : IBaseView {
        fun commitSuccess()
        fun checkMobileError(message: String)
        fun checkEmailError(message: String)
        fun commitError(message: String)
    }

    interface Presenter : IPresenter<View> {
        fun uploadVoucher(video: String, imgUrl: List<String>)
        /**
         * The Img variants take separate lists of image and video URLs, while the plain variants
         * take a single video string with an image list.
         */
        fun uploadVoucherImg(imgUrl: List<String>, videoUrl: List<String>)
        fun checkMobileAndEmailVoucher(video: String, imgUrl: List<String>)
        fun checkMobileAndEmailVoucherImg(imgUrl: List<String>, videoUrl: List<String>)
    }
}
