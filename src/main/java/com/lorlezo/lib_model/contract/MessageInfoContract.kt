/*
 * Defines the contract for a message-detail screen whose presenter exposes only getMessageInfo.
 * The view has one setter per displayed piece, and several of them accept null. showMessageContent
 * also takes an isBig flag, and showContentLayout toggles visibility.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MessageInfoContract {
    interface View : IBaseView {
        fun showAvatar()
        fun setTitle(title: String?)
        fun showSecondTitle(title: String?)
        fun showNickName(name: String?)
        fun isOfficial(yes: Boolean)
        fun showDes(des: String)
        fun showMessageContent(content: String?, isBig: Boolean)
        fun showContentLayout(isShow: Boolean)
        fun showMyNickName(name: String?)
        fun showMyContent(content: String?)
    }

    interface Presenter : IPresenter<View> {

        /**
         * Takes no arguments, so which message it loads is not passed through this call; results
         * go out through the view's setters.
         */
        fun getMessageInfo()
    }
}
