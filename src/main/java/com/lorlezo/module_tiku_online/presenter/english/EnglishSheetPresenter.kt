/*
 * Presenter for an English sheet detail screen. It reads the ids and a from-course flag from the
 * Bundle, loads the sheet details with a wait dialog, records whether the sheet has chapters, and
 * hands the result to the view. clearLock asks the line model to clear a lock of the given type,
 * then reloads the details through refresh.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.EnglishSheetContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnglishSheetPresenter : BasePresenter<EnglishSheetContract.View>(),EnglishSheetContract.Presenter{

    var sheetId : String = ""
    var appId : String = ""
    var appType : String = ""
    var checkPosition = 0
    /**
     * Set from each details response, and reset to false when the load fails.
     */
    var haveChapter = false
    var isFromCourse = false

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // The elvis fallback covers a null Bundle, and getBoolean itself returns false when the
        // key is absent.
        isFromCourse = bundle?.getBoolean("is_from_course")?:false
    }

    override fun refresh() {
        getSheetDetails()
    }

    override fun getSheetDetails() {
        mView.showWaitDialog("")
        // The from-course flag is sent as the string "1" or "0".
        addDispose(AllModelSingleton.getTiKuEnModel().getEnSheetDetails(sheetId,appId,appType,if(isFromCourse) "1" else "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            mView.hideDialog()
            haveChapter = it.isHaveChapter()
            mView.showSheetBean(it)
        },{
            mView.hideDialog()
            haveChapter = false
            ToastUtils.showShort(WebManager.setThrowable(it))
            // Only the failure branch calls finishRefresh.
            mView.finishRefresh()
        }))
    }

    override fun clearLock(type:String) {
        addDispose(AllModelSingleton.getIiKuLineModel().clearLock(sheetId, type, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success reloads the details through refresh, so the wait dialog shows again.
                refresh()
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }


}
