package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EditUserInfoSingleContract {
    interface View : IBaseView {
        fun setIcon(url: String)
        fun setNick(userName: String)
        fun getUserNickName(): String
        fun modifySuccess()
        fun showTips(tips: String)
    }

    interface Presenter : IPresenter<View> {
        fun getUserInfo()
        fun commitUserInfo()
        fun modifyUserNickAndIcon()
        fun modifyUserIcon(imgPath: String)
    }
}
