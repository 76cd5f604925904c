/*
 * Sends a user's error report for one question. initData reads the question, sheet, app and tab
 * ids from the Bundle. Each of the three submit methods shows a wait dialog and posts the text
 * through TiKuLineModel. On success it hides the dialog, finishes the screen and shows a toast; on
 * failure it hides the dialog and shows a retry toast. selectPosition is set from outside and
 * picks the error category for two of the three methods, and refresh does nothing.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuErrorCorrectionPresenter : BasePresenter<TiKuErrorCorrectionContract.View>(), TiKuErrorCorrectionContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    private var questionID = ""
    private var sheetID = ""
    private var appId = ""
    private var appType = ""
    private var tabKey = ""
    var isAnalysis = false
    /**
     * Index of the chosen category, read by addErrorCorrection and addEnErrorCorrection.
     */
    var selectPosition = 0

    override fun initData(bundle: Bundle?) {
        questionID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key") ?: ""
        // Is false when the key is absent or the bundle is null.
        isAnalysis = bundle?.getBoolean("is_analysis") ?: false
    }

    override fun refresh() {

    }

    override fun addErrorCorrection(content: String) {
        mView.showWaitDialog("")
        var error1 = ""
        var error2 = ""
        var error3 = ""
        // The text fills exactly one of three slots, and the other two are sent empty. Position 1
        // fills the second slot and 2 the third; 0 or any other value fills the first.
        when (selectPosition) {
            1 -> error2 = content
            2 -> error3 = content
            else -> error1 = content
        }
        addDispose(
            mModel.addErrorCorrection(error1, error2, error3, questionID, sheetID,appId, appType, tabKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.finishActivity()
                    ToastUtils.showShort(" 纠错提交成功~")
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(" 纠错提交失败，请稍后重试~")
                })

        )
    }

    override fun addEnErrorCorrection(content: String) {
        mView.showWaitDialog("")
        // Sends the category as a one-based string: position 0 becomes "1" and position 2 becomes
        // "3".
        addDispose(
            mModel.addEnErrorCorrection(content, (selectPosition + 1).toString(), questionID, sheetID, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.finishActivity()
                    ToastUtils.showShort(" 纠错提交成功~")
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(" 纠错提交失败，请稍后重试~")
                })

        )
    }

    override fun addJCErrorCorrection(content: String) {
        mView.showWaitDialog("")
        // Lecture corrections carry no category, so selectPosition is ignored here.
        addDispose(
            mModel.commitLectureErrorCorrection(content, questionID, sheetID, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.finishActivity()
                    ToastUtils.showShort(" 纠错提交成功~")
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(" 纠错提交失败，请稍后重试~")
                })
        )
    }
}
