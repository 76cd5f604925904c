/*
 * Drives a screen where the user views or enters an institution code. refresh first checks the
 * network, then starts two independent requests: the user's current code and a list of explanation
 * items. If there is no connection, it shows a retry error that calls refresh again.
 * getUserMechanismCode stores tiku_num and instit_code in the presenter and maps code_status and
 * app_type to an unlock state for the view. commitCode sends an entered code for checking and, on
 * success, hands the returned code and count to the view for the next step.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.MechanismCodeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MechanismCodePresenter : BasePresenter<MechanismCodeContract.View>(),
    MechanismCodeContract.Presenter {

    private var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * The count is kept as the server's string and stays "0" until a response with code "200"
     * arrives.
     */
    var canSelectNum = "0"
    var mechanismCode = ""

    override fun refresh() {
        if (NetworkUtils.isConnected()) {
            getUserMechanismCode()
            getMechanismExplain()
        }else{
            mView.showLoadDataNetError{
                refresh()
            }
        }
    }

    override fun getUserMechanismCode() {
        mView.showWaitDialog("")
        val disposable = mainModel.getUserMechanismCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // These defaults are applied before the response is inspected, so state 3 and an
                // editable field remain whenever the code is not "200" or instit_code is empty.
                mView.showToUnlockState(3)
                mView.setCodeEdit(true)
                if (it.code == "200") {
                    canSelectNum = it.data.tiku_num
                    mechanismCode = it.data.instit_code
                    if (it.data.instit_code.checkNotEmpty()) {
                        mView.setCode(it.data.instit_code)
                        // Only code_status "0" locks the field, and any other value, including an
                        // empty one, leaves it editable.
                        mView.setCodeEdit(it.data.code_status != "0")
                        // Status "1" maps to state 0, and otherwise a non-empty app_type gives 1
                        // and an empty one gives 2, so status "2" with app_type "" ends in state
                        // 2.
                        if (it.data.code_status == "1") {
                            mView.showToUnlockState(0)
                        } else {
                            if (it.data.app_type.checkNotEmpty()) {
                                mView.showToUnlockState(1)
                            } else {
                                mView.showToUnlockState(2)
                            }
                        }
                    }
                }
            }, {
                mView.hideDialog()
                // Retrying calls refresh, which reissues both this request and the explanation
                // request.
                mView.showLoadDataNetError{
                    refresh()
                }
            })
        addDispose(disposable)
    }

    override fun getMechanismExplain() {
        val disposable = mainModel.getMechanismExplain()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showExplain(it)
            }, {
                // A failed explanation load shows an empty list and raises no error prompt.
                mView.showExplain(arrayListOf())
            })
        addDispose(disposable)
    }

    override fun commitCode(code: String) {
        mView.showWaitDialog("")
        val disposable = mainModel.checkMechanismCode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view is sent on with the code and count from the check response, not with
                // the values stored by getUserMechanismCode.
                mView.goToSelectTiKu(it.instit_code, it.tiku_num)
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

}
