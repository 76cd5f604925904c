/*
 * Checks an email's format locally, then asks the user model to check it on the server, driving
 * the view's wait dialog and next or error screens from the result.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ChangeEmailContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangeEmailPresenter : BasePresenter<ChangeEmailContract.View>(), ChangeEmailContract.Presenter {
    override fun refresh() {

    }


    override fun checkEmail(email: String, type: String) {

        // A rejected format only toasts; no dialog opens and no request is made.
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort("邮箱格式错误")
        } else {
            mView.showWaitDialog("")
            // Runs on the io scheduler and delivers on the main thread; each branch hides the
            // dialog first so it never stays open, and the response body is ignored on success.
            val disposable = AllModelSingleton.getTKUserModel()
                    .checkUserEmail(email, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        mView.hideDialog()
                        mView.toNext()
                    }, { e ->
                        mView.hideDialog()
                        mView.toError(WebManager.setThrowable(e))
                    })
            addDispose(disposable)
        }
    }
}
