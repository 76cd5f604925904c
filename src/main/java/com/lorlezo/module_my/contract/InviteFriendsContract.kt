/*
 * Invite-friends contract, declared as a class. The presenter refreshes and fetches the info and
 * the invited persons, and binds an invitation code. The view shows counts, lists, description
 * lines, the code entry layout, dialogs and toast text.
 */
package com.lorlezo.module_my.contract

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.bean.personal.InviteFriendsInfoBean

class InviteFriendsContract {
    interface View : IBaseView {
        fun showInvitationNum(num: String)
        fun showInvitationList(dataList: List<InvitationPersonChildBean>)
        fun showInfo(bean: InviteFriendsInfoBean)
        fun showDesList(lineList: List<String>)
        fun showEnterCodeLayout(iCodeExpire: Long)
        fun showBindSuccessDialog(bean: BindICodeResultBean)
        fun showInvitationDialog()
        fun toastText(content: String)
    }

    interface Presenter : IPresenter<View> {
        fun refreshInfo()
        fun getInvitationPersons()
        fun getInfo()
        /**
         * useDialog is nullable, so binding can run with or without a kongzue CustomDialog. The
         * bind result is given to the view through showBindSuccessDialog as a BindICodeResultBean.
         */
        fun bindCode(code: String, useDialog: CustomDialog?)

    }
}
