/*
 * Declares the roles for a paged list of experience posts, where the view gets an initial list and
 * further pages with a flag for more.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ExperienceBean

interface ExperienceItemContract  {

    interface View: IBaseView {
        fun showData(list: List<ExperienceBean>)
        fun showMoreData(list: List<ExperienceBean>, isHaveMore: Boolean)
    }

    interface Presenter: IPresenter<View> {
        /**
         * A single method serves both the first load and later pages, switched by isLoadMore.
         */
        fun getExperienceList(isLoadMore: Boolean)
    }
}
