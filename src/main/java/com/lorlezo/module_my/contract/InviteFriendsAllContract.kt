/*
 * The presenter asks for invited persons with no arguments. The view shows the result as one List
 * of InvitationPersonChildBean, with no paging flag.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean

class InviteFriendsAllContract {
    interface View : IBaseView {
        fun showInvitationList(list: List<InvitationPersonChildBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getPersonList()
    }
}
