/*
 * The presenter commits a code, loads explanation lines and fetches the user's existing code. The
 * view shows the explanation, sets the code, toggles whether it can be edited, and moves on to
 * tiku selection with a code and num.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

class MechanismCodeContract {
    interface View : IBaseView {
        fun showUnUseDialog()
        fun showExplain(explain: List<String>)
        fun setCode(code: String)
        fun setCodeEdit(canEdit: Boolean)
        fun goToSelectTiKu(code: String, num: String)
        fun showToUnlockState(state: Int)
    }

    interface Presenter : IPresenter<View> {
        fun commitCode(code: String)
        fun getMechanismExplain()
        fun getUserMechanismCode()
    }
}
