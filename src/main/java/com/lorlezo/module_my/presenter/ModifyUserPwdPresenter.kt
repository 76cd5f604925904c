/*
 * Runs the password-reset flow: it checks input, calls the user model through RxJava and opens the
 * code-entry screen. Each request subscribes on the io scheduler, delivers on the main thread and
 * is registered with addDispose. On the phone path, getVerifyCode hands its result to the view's
 * verify dialog, and getMsgCode then sends the phone with the entered verify code. On the email
 * path, checkEmail validates the address and getEmailCode then navigates with the returned code.
 * Failures are shown as toasts built by WebManager.setThrowable.
 */
package com.lorlezo.module_my.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ModifyUserPwdContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserPwdPresenter : BasePresenter<ModifyUserPwdContract.View>(), ModifyUserPwdContract.Presenter {

    var isSmsPwd = true

    /**
     * An address that fails the local regex only shows a toast, so no request or wait dialog
     * starts for it. Both the success and error branches hide the dialog so it never stays open.
     */
    override fun checkEmail(email: String,type:String) {
        if (!RegexUtils.isEmail(email)){
            ToastUtils.showShort("邮箱格式错误")
        }else{
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTKUserModel().checkUserEmail(email,type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        mView.checkEmailSuccess()
                    },{
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    /**
     * No wait dialog is shown here. The emitted value goes unchanged to showVerifyDialog, and an
     * error only toasts.
     */
    override fun getVerifyCode(phone: String) {
        addDispose(AllModelSingleton.getTKUserModel().getVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showVerifyDialog(it)
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun getMsgCode(phone: String, verifyCode: String) {
        // The arguments are, in order: a fixed "1", MobileUtils.getMobileDesc of the stored user
        // phone rather than the phone parameter, the entered verifyCode, an MD5 hash of the IP
        // address, and the target phone.
        addDispose(AllModelSingleton.getTKUserModel().getMsgVerifyCode("1",
                MobileUtils.getMobileDesc(UserUtils.getUserPhone()),
                verifyCode,
                Md5Util.MD5Encode(UUID10Utils.getIpAddress()),
                phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response code of "0" only toasts its message and does not navigate. Any
                    // other code opens LoginByMsgCodeActivity with RESET_PWD set, and passes
                    // data.data as MSG_CODE, which is null when data is absent.
                    if (it.code == "0"){
                        ToastUtils.showShort(it.message)
                    }else{
                        ARouter.getInstance()
                                .build("/lib_model/LoginByMsgCodeActivity")
                                .withBoolean("RESET_PWD",true)
                                .withString("user_local_phone",phone)
                                .withString("MSG_CODE",it.data?.data)
                                .withString("form_type","1")
                                .navigation(mView.getCurrentContext())
                    }
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun getEmailCode(email: String) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTKUserModel().getEmailCode(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // The receiving screen must read the extra key exactly as spelled,
                    // "user_local_emali". form_type here is "2", where the phone path sends "1".
                    ARouter.getInstance()
                            .build("/lib_model/LoginByMsgCodeActivity")
                            .withBoolean("RESET_PWD",true)
                            .withString("user_local_emali",email)
                            .withString("MSG_CODE",it)
                            .withString("form_type","2")
                            .navigation(mView.getCurrentContext())
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun refresh() {
        //刷新
    }

}
