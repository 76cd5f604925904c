/*
 * Loads the assessment sheets for one app id and type, and clears a sheet's lock, passing each
 * result to the view. initData has to run first because both requests use the appId, appType and
 * title it sets. Each request shows a wait dialog and runs on the io scheduler. It delivers on the
 * main thread, hides the dialog whether it succeeds or fails, and is registered through addDispose
 * so it can be disposed with the presenter.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.AssessPointsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder

class AssessPointsPresenter : BasePresenter<AssessPointsContract.View>(), AssessPointsContract.Presenter {
    var appId: String = ""
    var appType: String = ""
    var title: String = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // A missing title becomes an empty string, so every share link still gets an empty
        // "&title=" parameter.
        title = bundle?.getString("title") ?: ""
    }

    override fun getAccessPointsList() {
        mView.showWaitDialog("")
        val addDispose = AllModelSingleton.getIiKuLineModel().getAssessPointsSheetList(appId, appType).doOnNext {
            // append the page title to every share link
            it.forEach {
                // Joins with "&", so the server's share_url must already carry a query string. The
                // title is URL encoded before it is appended, and each bean is changed
                // in place before the view receives the list.
                it.share_url= it.share_url + "&title=" + URLEncoder.encode(title, "UTF-8")
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.showAccessPointsList(it)
                }, {
                    mView.hideDialog()
                    // On failure WebManager.setThrowable turns the error into a short toast, and
                    // the view's current list is left as it is.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(addDispose)
    }

    override fun clearLock(item: SheetInfoNewBean) {
        mView.showWaitDialog("")
        // The sheet's own ids and app ids are sent, not the presenter's appId and appType.
        val addDispose = AllModelSingleton.getIiKuLineModel().clearLock(item.sheet_id, item.sheet_type, item.appId, item.appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean passed in is marked unlocked in place only after the server call
                    // succeeds, so the view gets back the same instance it passed in.
                    item.set_unlock("1")
                    mView.clearLockSuccess(item)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(addDispose)
    }

    override fun refresh() {

    }
}
