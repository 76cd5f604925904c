/*
 * Clears all saved answers of one English sheet on the server so it can be studied again, then
 * notifies the rest of the app and closes the screen. initData must run first, because it sets the
 * sheet and app identifiers that clearSheetAnswer sends.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.EnglishReStudyContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EnglishReStudyPresenter: BasePresenter<EnglishReStudyContract.View>(), EnglishReStudyContract.Presenter {
    var sheetId = ""
    var appId = ""
    var appType = ""
    var haveChapter = false

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter = bundle?.getBoolean("chapter_level")?:false
    }

    override fun refresh() {

    }

    override fun clearSheetAnswer() {
        mView.showWaitDialog("")
        // The wait dialog stays up until the request ends; on failure it is hidden and a toast
        // shows the error while the screen stays open.
        addDispose(AllModelSingleton.getTiKuEnModel().clearEnSheetAnswer(sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This string event is posted before finishing, so subscribers listening for
                    // it can reload answer state while this screen closes.
                    EventBus.getDefault().post("ADD_EN_USER_ANSWER_SUCCESS")
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
