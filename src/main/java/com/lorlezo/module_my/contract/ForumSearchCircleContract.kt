/*
 * The presenter requests child tabs by config id, app id and app type. The view receives the tabs
 * in a single call together with hot search entries and history strings, so all three lists arrive
 * at once.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean

interface ForumSearchCircleContract {
    interface View : IBaseView {
        fun configChildTab(list: List<ForumChildTabBean>, hotList: List<CircleSearchHotBean>, historyList: List<String>)
    }

    interface Presenter :IPresenter<View>{
        fun getChildTab(configId: String, appId: String, appType: String)
    }
}
