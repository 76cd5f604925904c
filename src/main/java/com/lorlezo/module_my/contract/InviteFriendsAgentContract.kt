/*
 * A class wrapping a presenter with one argument-free getInfo call and a view that displays a
 * single AgentInvitationPersonBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.AgentInvitationPersonBean

class InviteFriendsAgentContract {
    interface View : IBaseView {
        fun showInfo(bean: AgentInvitationPersonBean)
    }

    interface Presenter : IPresenter<View> {
        fun getInfo()
    }
}
