package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_find.contract.AllGroupMemberContract

/**
 * The member list arrives whole in the page's arguments (group_all_member), so nothing is loaded.
 */
class AllGroupMemberPresenter : BasePresenter<AllGroupMemberContract.View>(), AllGroupMemberContract.Presenter {
    override fun refresh() {}
}
