/*
 * Contract for a tabbed forum home. The Presenter is asked with a hot flag, forum id, app id and
 * app type, and the View receives tab names, Fragments and a starting tab position.
 */
package com.lorlezo.module_forum.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ForumHomeContract {
    interface View : IBaseView {
        fun showForumHomeTab(tabPosition:Int,nameList:List<String>,fragmentList:List<Fragment>)

    }

    interface Presenter : IPresenter<View> {
        fun getForumHomeTab(isHaveHot:Boolean,forumId:String,appId:String,appType:String)
    }
}
