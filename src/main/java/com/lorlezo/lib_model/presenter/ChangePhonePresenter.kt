/*
 * Drives a three-step phone change: getVerifyCode validates the number and fetches a picture
 * verify code for the view, getMsgVerifyCode requests the SMS code and stores the reply, and
 * checkMobile checks input against that stored state before calling changeUserPhone.
 * tempCurrentPhone and msgVerifyData carry state between steps, so the calls must run in that
 * order on one presenter instance.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.contract.ChangePhoneContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangePhonePresenter : BasePresenter<ChangePhoneContract.View>(), ChangePhoneContract.Presenter {
    /**
     * Set before validation, so even a rejected number replaces it; checkMobile requires the
     * submitted phone to equal it.
     */
    var tempCurrentPhone = ""
    /**
     * Its data field holds the code checkMobile compares against; reset to null when the SMS
     * request fails.
     */
    var msgVerifyData: MsgVerifyData? = null

    override fun refresh() {
        mView.showNewPhoneLayout()
    }

    /**
     * 获取图片验证码第一步
     */
    override fun getVerifyCode(phone: String) {
        tempCurrentPhone = phone
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络超时，请检查网络连接")
            return
        }

        val disposable = AllModelSingleton.getTKUserModel()
                .getVerifyCode(tempCurrentPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mView.showVerifyDialog(data)
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }


    /**
     * 获取短信验证码第二步
     */
    override fun getMsgVerifyCode(verifyCode:String) {
        // Uses tempCurrentPhone rather than a parameter, so it targets whatever number
        // getVerifyCode last received, sent raw and through getMobileDesc.
        val disposable = AllModelSingleton.getTKUserModel()
                .getMsgVerifyCode("4", MobileUtils.StaticParams.getMobileDesc(tempCurrentPhone), verifyCode, Md5Util.MD5Encode(UUID10Utils.getIpAddress()),tempCurrentPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->

                    this.msgVerifyData = data.data
                    mView.getCodeSuccess()
                }, { e ->
                    this.msgVerifyData = null
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }

    override fun checkMobile(phone: String, code: String) {

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号或验证码错误")
        } else if (phone != tempCurrentPhone) {
            ToastUtils.showShort("手机号或验证码错误")
        }else if (msgVerifyData?.data != code) {
            ToastUtils.showShort("手机号或验证码错误")
        } else {
            mView.showWaitDialog("")
            // Passes the new number, the current one from UserUtils.getUserPhone() and the code;
            // on success a toast precedes toNext.
            val disposable = AllModelSingleton.getTKUserModel()
                    .changeUserPhone(phone, UserUtils.getUserPhone(), code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        mView.hideDialog()
                        ToastUtils.showShort("手机号修改成功，请重新登录~")
                        mView.toNext()
                    }, { e ->
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
            addDispose(disposable)
        }
    }
}
