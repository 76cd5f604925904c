/*
 * Contract for the newer forum home. getForumHomeTab needs only app id and app type. The View
 * receives mutable lists of tab names and Fragments together with a ForumConfigBean.
 */
package com.lorlezo.module_forum.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumConfigBean

interface ForumNewHomeContract {
    interface View : IBaseView {
        fun showForumHomeTab(nameList:MutableList<String>,fragmentList:MutableList<Fragment>,config:ForumConfigBean)

    }
    interface Presenter : IPresenter<View> {
        fun getForumHomeTab(appId:String,appType:String)
    }
}
