/*
 * getExperienceList takes a keyword and an isLoadMore flag. The view has showData for a full list
 * and showMoreData for further entries, which carries a hasMore flag.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ExperienceBean

interface ForumSearchContract {
    interface View : IBaseView {
        fun showData(mutableList: MutableList<ExperienceBean>)
        fun showMoreData(mutableList: MutableList<ExperienceBean>, hasMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getExperienceList(isLoadMore: Boolean, keyword: String)
    }
}
