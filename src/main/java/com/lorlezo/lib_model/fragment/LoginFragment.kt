package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.LoginContract
import com.lorlezo.lib_model.dialog.OneClickPrivacyDialog
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.presenter.LoginPresenter

/**
 * The login form of LoginActivity: phone and password, or an SMS code released by the image
 * captcha (VerifyCodeDialog) and typed on LoginByMsgCodeActivity. The privacy terms must be
 * agreed to (checkbox or the privacy dialog) before either.
 */
class LoginFragment : BasePresenterFragment<String, LoginContract.View, LoginContract.Presenter>(), LoginContract.View,
    VerifyCodeDialog.VerifyCodeDialogListener {

    var mPresenter = LoginPresenter()
    private var verifyDialog: VerifyCodeDialog? = null
    private var psdVisible = false
    /** Set when this form logged in, so its own "login_success" does not close the screen early. */
    private var selfLogin = false

    override fun getPresenter(): IPresenter<LoginContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_login

    override val phone: String
        get() = view?.findViewById<EditText>(R.id.et_login_phone)?.text?.toString()?.trim() ?: ""

    override val isPad: Boolean
        get() = DeviceUtils.isTablet()

    private val fromType: String
        get() = mActivity.intent?.getStringExtra("from_type_") ?: ""

    override fun initView() {
        val root = requireView()
        val etPhone = root.findViewById<EditText>(R.id.et_login_phone)
        val etPsd = root.findViewById<EditText>(R.id.et_login_psd)
        val ivClear = root.findViewById<ImageView>(R.id.iv_login_phone_clear)
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        root.findViewById<ImageView>(R.id.iv_login_close).clickWithTrigger {
            finishActivity()
        }
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) ivClear.inVisible() else ivClear.visible()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ivClear.clickWithTrigger { etPhone.setText("") }
        root.findViewById<ImageView>(R.id.iv_login_psd_look).clickWithTrigger {
            psdVisible = !psdVisible
            etPsd.transformationMethod = if (psdVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            etPsd.setSelection(etPsd.text.length)
        }
        root.findViewById<TextView>(R.id.tv_login).clickWithTrigger {
            afterAgree { mPresenter.toLogin(phone, etPsd.text.toString().trim(), "", false) }
        }
        root.findViewById<TextView>(R.id.tv_login_by_code).clickWithTrigger {
            afterAgree { mPresenter.getVerifyCode(phone) }
        }
        root.findViewById<TextView>(R.id.tv_login_privacy).clickWithTrigger {
            ARouter.getInstance().build("/lib_model/PrivacyAgreementActivity").navigation(mActivity)
        }
        root.findViewById<TextView>(R.id.tv_login_forget).clickWithTrigger {
            ARouter.getInstance().build("/my/ModifyUserPwdActivity").navigation(mActivity)
        }
        root.findViewById<TextView>(R.id.tv_login_un_login).clickWithTrigger {
            ARouter.getInstance().build("/lib_model/UnLoginActivity").navigation(mActivity)
        }
    }

    /** Runs [action] once the terms are agreed: at once when ticked, else after the privacy dialog. */
    private fun afterAgree(action: () -> Unit) {
        val cb = requireView().findViewById<CheckBox>(R.id.cb_login_agree)
        if (cb.isChecked) {
            action()
            return
        }
        val dialog = OneClickPrivacyDialog(mActivity)
        dialog.knowClick = {
            cb.isChecked = true
            action()
        }
        dialog.show()
        dialog.setData(emptyList(), false)
    }

    override fun loginSuccess(isChooseTiKu: Boolean) {
        selfLogin = true
        (mActivity as? LoginActivity)?.loginSuccess() ?: hideDialog()
    }

    override fun toNext(isChooseTiKu: Boolean) {
        ARouter.getInstance().build("/lib_model/ModifyUserPsdActivity")
            .withBoolean("is_new_user", true)
            .withBoolean("isChooseTiKu", isChooseTiKu)
            .withString("from_type_", fromType)
            .navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finishActivity()
                }
            })
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let {
            if (!it.isShowing) it.show()
            it.setData(verifyData)
        }
    }

    override fun refreshImgClick() {
        mPresenter.getVerifyCode(phone)
    }

    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        mPresenter.getMsgVerifyCode(verifyCode, phone)
    }

    /** The SMS code is on its way: the code page takes it and logs in. */
    override fun getCodeSuccess() {
        ARouter.getInstance().build("/lib_model/LoginByMsgCodeActivity")
            .withString("user_local_phone", phone)
            .withString("form_type", "1")
            .withString("from_type_", fromType)
            .navigation(mActivity)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // A login finished elsewhere (the SMS code page) closes this form.
        if (selectTagEvent == "login_success" && !selfLogin) {
            finishActivity()
        }
    }
}
