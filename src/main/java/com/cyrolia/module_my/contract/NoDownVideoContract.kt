/*
 * Pairs a view that shows a video list with a presenter that fetches the free class list for one
 * category id.
 */
package com.cyrolia.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface NoDownVideoContract {
    interface View : IBaseView {
        /**
         * The list is nullable, so the view has to handle a missing result.
         */
        fun showVideoList(list: MutableList<ItemVideoBean>?)

    }

    interface Presenter : IPresenter<View> {

        fun getGratisClassList(cateId: String)
    }
}
