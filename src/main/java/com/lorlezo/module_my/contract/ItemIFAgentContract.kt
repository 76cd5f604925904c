/*
 * refreshList takes one flag. The view has showList for a full list and showMoreList for appended
 * entries, and both pass hasMore so the view can tell whether another page remains.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean

interface ItemIFAgentContract {
    interface View : IBaseView {
        fun showList(lineList: List<InvitationPersonChildBean>, hasMore: Boolean)
        fun showMoreList(lineList: List<InvitationPersonChildBean>, hasMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun refreshList(isMore: Boolean)
    }
}
