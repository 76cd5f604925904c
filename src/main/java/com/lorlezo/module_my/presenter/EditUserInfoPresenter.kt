/*
 * Backs the profile editing screen. An avatar change is uploaded as multipart on an IO thread, the
 * returned data is written into the stored user info on the main thread, and an EventBus string
 * event follows after a delay. Major and work unit changes only rewrite locally stored user info
 * and make no request. getUserInfo requests the profile with the stored token and passes a
 * non-null result to the view.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class EditUserInfoPresenter : BasePresenter<EditUserInfoContract.View>(), EditUserInfoContract.Presenter {

    override fun refresh() {

    }

    override fun modifyUserIcon(filePath: String) {
        val disposable = AllModelSingleton.getUploadModel().modifyUserIcon(TiKuOnLineHelper.filesToMultipartBodyForAvatar(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    UserUtils.modifyUserInfo(it.data)
                    // The delay runs on GlobalScope, so the event is posted from a background
                    // thread about two seconds later; each subscriber's thread mode decides where
                    // it runs.
                    GlobalScope.launch {
                        delay(2000)
                        //发送成功，修改个人信息
                        EventBus.getDefault().post("modify_user_icon_success")
                        LogUtils.e("---------上传头像完成------>")
                    }
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    LogUtils.d("---------上传头像异常---->")
                })
        addDispose(disposable)
    }

    override fun modifyUserPostgraduateMajor(id: String, name: String) {
        // Only the twelfth and thirteenth positional arguments carry values; every earlier one is
        // passed as null.
        UserUtils.modifyUserInfo(null,null,null,null,null,null,
                null,null,null, null,null,id,name)
    }

    override fun modifyUserWorkUnit(id: String, name: String) {
        // Only the sixteenth and seventeenth positional arguments carry values; every earlier one
        // is passed as null.
        UserUtils.modifyUserInfo(null,null,null,null,null,null,
                null,null,null, null,null,null,null,
                null,null,id,name)
    }

    override fun getUserInfo() {
        val disposable = AllModelSingleton.getTKUserModel().getUserInfo(UserUtils.getToken())
                .ioToMainThread()
                .subscribe({
                    it?.let {
                        mView.setUserInfo(it)
                    }
                },{

                })
        addDispose(disposable)
    }
}
