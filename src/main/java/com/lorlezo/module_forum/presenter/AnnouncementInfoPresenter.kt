/*
 * Presenter for the announcement info view; it holds no state and its refresh does nothing.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_forum.contract.AnnouncementInfoContract

class AnnouncementInfoPresenter : BasePresenter<AnnouncementInfoContract.View>(), AnnouncementInfoContract.Presenter {

    override fun refresh() {

    }
}
