/*
 * Defines the contract for changing the password. getVerifyCode and getMsgVerifyCode each take the
 * phone, and the view shows a VerifyCodeData dialog or receives MsgVerifyData through
 * getCodeSuccess. modifyUserPsd then submits phone and code, leading to toNext.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ModifyUserPsdContract {
    interface View : IBaseView {
        fun getCodeSuccess(data: MsgVerifyData)
        /**
         * The new password is pulled from the view here rather than passed to modifyUserPsd, whose
         * parameters hold only phone and code.
         */
        fun getPsd(): String
        fun toNext()
        fun showVerifyDialog(verifyData: VerifyCodeData)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 获取验证码
         */
        fun getVerifyCode(phone:String)

        /**
         * 验证并且修改用户密码
         */
        fun modifyUserPsd(phone: String,code: String)

        /**
         * 获取验证
         */
        fun getMsgVerifyCode(verifyCode: String,phone: String)

    }
}
