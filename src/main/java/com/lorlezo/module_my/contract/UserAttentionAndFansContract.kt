/*
 * Follow and fan list contract: the presenter loads, refreshes and pages the list and changes a
 * follow between two user ids, while the view takes a mutable list plus refresh and load-more
 * success signals.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.AttentionAndFansVo

/**
 * 功能：关注列表
 */
class UserAttentionAndFansContract {
    interface Presenter:IPresenter<View>{
        fun getMyAttentionAndFans()
        fun loadMoreData()
        fun refreshData()
        fun changeFollowStatus(bigUserId: String, followerId: String)
    }
    /**
     * Extends IView, not IBaseView as the other views here do.
     */
    interface View:IView{
        fun setFollowData(followList:MutableList<AttentionAndFansVo>)
        fun refreshSuccess()
        fun loadMoreSuccess()
    }
}
