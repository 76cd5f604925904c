/*
 * Uploads a new avatar through the upload model and reports the result to the view, or reports
 * openAvatarPath without a request when no file is given.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.InputUserInfoContract
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InputUserInfoPresenter : BasePresenter<InputUserInfoContract.View>(), InputUserInfoContract.Presenter {
    var isOpen = false
    var openAvatarPath = ""
    override fun refresh() {
    }

    override fun modifyUserIcon(filePath: String) {
        // An empty path skips the upload and reports openAvatarPath, empty unless a caller sets
        // it; otherwise the file becomes a multipart body, bean.data goes to
        // commitUserIconSuccess, and errors only toast.
        if(filePath.isNotEmpty()){
            val disposable = AllModelSingleton.getUploadModel()
                    .modifyUserIcon(TiKuOnLineHelper.filesToMultipartBodyForAvatar(filePath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        mView.commitUserIconSuccess(bean.data)
                    }, { e -> ToastUtils.showShort(WebManager.setThrowable(e)) })
            addDispose(disposable)
        }else{
            mView.commitUserIconSuccess(openAvatarPath)
        }
    }


}
