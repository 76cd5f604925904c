/*
 * Runs a screen for changing the user's phone number. The user enters a phone number and an SMS
 * code, and the presenter checks them and calls back to swap the screen into its current-number or
 * new-number layout. Requesting an SMS code takes a round trip: getVerifyCode makes the presenter
 * call showVerifyDialog, the dialog's success calls getMsgVerifyCode, and getCodeSuccess then
 * starts the countdown. The two text watchers share the empty flags that set the next button's
 * look. On final success the user is logged out and routed to login.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.ChangePhoneContract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.presenter.ChangePhonePresenter
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_change_phone.*
import org.greenrobot.eventbus.EventBus

class ChangePhoneFragment : BasePresenterFragment<String, ChangePhoneContract.View, ChangePhoneContract.Presenter>(), ChangePhoneContract.View, VerifyCodeDialog.VerifyCodeDialogListener {

    var presenter = ChangePhonePresenter()
    /**
     * Both flags start true to match the empty fields, and changeBtnBg reads them together.
     */
    var phoneIsEmpty = true
    var codeIsEmpty = true
    var timerHelper: TimeDownHelper? = null
    var verifyDialog: VerifyCodeDialog? = null

    override fun getPresenter(): ChangePhoneContract.Presenter = presenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_change_phone
    }

    override fun initView() {
        iv_psd_back.topNewMarginStatusBarHeight()
        // Created once in initView and reused for each request, with this fragment receiving its
        // refresh and success callbacks.
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog!!.setVerifyClickListener(this)
        timerHelper = TimeDownHelper(tv_psd_get_msg_code)
        iv_psd_back.clickWithTrigger {
            finishActivity()
        }
        tv_psd_next.clickWithTrigger {
            // The network check gates only the next button; requesting a code is not checked here.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络超时，请检查网络连接")
                return@clickWithTrigger
            }
            // Both inputs are trimmed, so spaces typed around the number or code never reach the
            // presenter.
            presenter.checkMobile(et_psd_phone.text.toString().trim(), et_psd_msg_verify_code.text.toString().trim())
        }
        tv_psd_get_msg_code.clickWithTrigger {
            presenter.getVerifyCode(et_psd_phone.text.toString().trim())
        }
        iv_by_psd_clear_img.clickWithTrigger {
            et_psd_msg_verify_code.setText("")
        }
        iv_psd_clear_img.clickWithTrigger {
            et_psd_phone.setText("")
        }
        et_psd_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The flag is updated before changeBtnBg so the button reflects the text just
                // typed; an empty field hides its clear icon with inVisible.
                phoneIsEmpty = TextUtils.isEmpty(s)
                changeBtnBg()
                if (TextUtils.isEmpty(s)) {
                    iv_psd_clear_img.inVisible()
                } else {
                    iv_psd_clear_img.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        et_psd_msg_verify_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the phone watcher: setting codeIsEmpty first keeps the button style in
                // step with both fields.
                codeIsEmpty = TextUtils.isEmpty(s)
                changeBtnBg()
                if (TextUtils.isEmpty(s)) {
                    iv_by_psd_clear_img.inVisible()
                } else {
                    iv_by_psd_clear_img.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * The current number appears only as a hint and the field is disabled, so it cannot be edited.
     */
    override fun showCurrentPhoneLayout() {
        et_psd_phone.hint = UserUtils.userPhone
        et_psd_phone.isEnabled = false
        SkinManager.get().setTextViewColor(tv_psd_get_msg_code, R.color.blue_3982f7)
    }

    override fun showNewPhoneLayout() {
        tv_top_des_1.text = "设置新手机号"
        tv_top_des_2.text = "修改成功后，可以用新手机号及当前密码登录"
        tv_psd_next.text = "确定"
    }

    /**
     * Only restyles the button through SkinManager; it does not disable it, so clicks reach the
     * presenter whatever the colour.
     */
    fun changeBtnBg() {
        if (!phoneIsEmpty && !codeIsEmpty) {
            SkinManager.get().setViewBackground(tv_psd_next, R.drawable.blue_btn_clickable_radius_6_bg)
            SkinManager.get().setTextViewColor(tv_psd_next, R.color.white)
        } else {
            SkinManager.get().setViewBackground(tv_psd_next, R.drawable.gray_radius_10)
            SkinManager.get().setTextViewColor(tv_psd_next, R.color.gray)
        }
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let {
            // Shows the dialog only if it is hidden, so a repeat result just refreshes the data in
            // the open dialog.
            if (!it.isShowing) {
                it.show()
            }
            it.setData(verifyData)
        }
    }

    override fun refreshImgClick() {
        // Uses the phone number the presenter stored earlier, not the field text, so a refresh
        // targets the same number.
        presenter.getVerifyCode(presenter.tempCurrentPhone)
    }

    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.let {
            if (it.isShowing) {
                // The dialog closes before the picture code is passed on to request the SMS code.
                it.dismiss()
            }
            presenter.getMsgVerifyCode(verifyCode)
        }
    }

    override fun getCodeSuccess() {
        // Starts the countdown on the helper bound to the get-code text view.
        timerHelper?.startTimer()
        // Limit the code input to the length of the code that was sent
        et_psd_msg_verify_code.filters = arrayOf(InputFilter.LengthFilter(presenter.msgVerifyData?.data?.length ?: 0))
    }

    override fun toNext() {
        // Navigation waits for logOut's callback, and both events are posted only once the login
        // screen has arrived.
        UserUtils.logOut {
            ARouterUtils.gotoLoginActivity(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    EventBus.getDefault().post("logout_success")
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    finishActivity()
                }
            })
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "logout_success" -> {
                finishActivity()
            }
        }
    }

}
