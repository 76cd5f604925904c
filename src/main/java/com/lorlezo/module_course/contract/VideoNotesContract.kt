/*
 * Declares a presenter that requests a screenshot list and a view that receives ItemVideoBean
 * items through showPhotosChapterList.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 *  @name VideoNotesContract
 */
interface VideoNotesContract {
    interface Presenter : IPresenter<View> {
        fun getScreenShotList()
    }

    interface View : IBaseView {
        fun showPhotosChapterList(list: List<ItemVideoBean>)
    }
}
