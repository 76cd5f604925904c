/*
 * Declares the MVP contract for a user home page. The presenter offers getInfo and
 * changeFollowStatus, and the view takes a PersonHomeInfoVo, a follow count and a follow status,
 * the last two as strings.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.PersonHomeInfoVo

interface UserHomepageContract {
    interface Presenter : IPresenter<View> {
        fun getInfo()

        fun changeFollowStatus()
    }

    interface View : IBaseView {
        fun getUserInfo(userInfo: PersonHomeInfoVo)
        fun setFollowCount(followCount: String)
        fun setIsFollow(isFollowStr:String)
    }
}
