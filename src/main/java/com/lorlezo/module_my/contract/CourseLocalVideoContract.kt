/*
 * Defines the local-video contract. The presenter loads a video list by category id. The view
 * shows the list, toggles an edit state from a flag and reports completed deletions.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface CourseLocalVideoContract {

    interface Presenter : IPresenter<View> {
        fun getGratisClassList(cateId: String)

    }

    interface View : IBaseView {

        fun showVideoList(list: MutableList<ItemVideoBean>)

        fun showEdit(isClick: Boolean)

        fun showDeleteSuccess()

    }
}
