/*
 * Loads one notice's details for the view and sends a collect request for that notice, both keyed
 * by the id read from the Bundle. Failures are shown as a short toast with text built by
 * WebManager.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.AnnouncementDetailsContract

class AnnouncementDetailsPresenter : BasePresenter<AnnouncementDetailsContract.View>(), AnnouncementDetailsContract.Presenter {

    var noticeId = ""

    override fun initData(bundle: Bundle?) {
        // A missing Bundle or key leaves the id empty, and both requests still send that empty id.
        noticeId = bundle?.getString("temp_id") ?: ""
    }

    override fun refresh() {
        getAnnouncementDetails()
    }

    private fun getAnnouncementDetails() {
        addDispose(AllModelSingleton
            .forumModel
            .getNoticeInfo(noticeId)
            .ioToMainThread()
            .subscribe({
                mView.showInfo(it)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        )
    }

    /**
     * The second argument is always the fixed string "2"; on success the view is only told that
     * the change succeeded, and no state is kept here.
     */
    override fun changeCollStatus() {
        addDispose(AllModelSingleton
            .forumModel
            .jobColl(noticeId, "2")
            .ioToMainThread()
            .subscribe({
                mView.changeCollStatusSuccess()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        )
    }
}
