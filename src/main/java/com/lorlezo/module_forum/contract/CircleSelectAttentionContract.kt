/*
 * Declares the roles for choosing circles to follow from a two-pane list, where the presenter
 * resolves a chosen entry into the right pane's list.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.CircleAttentionBean

interface CircleSelectAttentionContract {

    interface View : IBaseView {
        fun showAttentionList(list: List<CircleAttentionBean>?)
        /**
         * The isTree flag tells the view how the right pane's entries are structured.
         */
        fun showRightAttentionList(list: List<CircleAttentionBean>?, isTree: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getChildPosition(bean: CircleAttentionBean?)
    }
}
