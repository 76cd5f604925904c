/*
 * The presenter has one argument-free category request. The view has two outputs: a list of
 * DefaultCateBean entries and the whole CategoryBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.CategoryBean

interface ExperienceContract {
    interface View : IBaseView {
        fun showData(mutableList: List<CategoryBean.DefaultCateBean>)
        fun showCateData(cateBean: CategoryBean)

    }

    interface Presenter : IPresenter<View> {
        fun getCategory()
    }
}
