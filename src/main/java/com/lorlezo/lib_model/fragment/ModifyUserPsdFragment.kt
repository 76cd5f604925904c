/*
 * Lets the user set a new password after phone verification. The phone number and code arrive as
 * arguments. The two password fields must each be 6 to 16 characters after trimming and must match
 * before ModifyUserPsdPresenter is asked to submit. When showVerifyDialog is called, a
 * VerifyCodeDialog handles an image check: a refresh requests a new image, and a solved check
 * closes the dialog and requests an SMS code. getCodeSuccess then resubmits with the returned
 * code, and toNext sends new users to InputUserInfoFragment and everyone else to the activity's
 * login success.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.ModifyUserPsdActivity
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.ModifyUserPsdContract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.presenter.ModifyUserPsdPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_modify_user_psd.*

class ModifyUserPsdFragment : BasePresenterFragment<String, ModifyUserPsdContract.View, ModifyUserPsdContract.Presenter>(),
ModifyUserPsdContract.View, VerifyCodeDialog.VerifyCodeDialogListener {

    // Tracks whether the first field currently shows plain text; false means the next tap on the
    // eye icon reveals it.
    var showPsd = false
    // Same visibility flag for the confirmation field, toggled independently of the first.
    var showPsdOnecMore = false
    override fun getPresenter(): ModifyUserPsdPresenter {
        return presenter
    }

    // The click listeners read this field at click time, so a presenter set here is also used for
    // later clicks.
    fun setPresenter(presenter: ModifyUserPsdPresenter) {
        this.presenter = presenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_psd
    }

    // Created in initView and null before then, which is why callers reach it through ?. .
    var verifyDialog: VerifyCodeDialog? = null
    private var presenter: ModifyUserPsdPresenter = ModifyUserPsdPresenter()
    var phone: String = ""
    var code: String = ""

    override fun initView() {
        // getString with a default returns an empty string for a missing key, so phone and code
        // are never null.
        arguments?.apply {
            phone = getString("mobile", "")
            code = getString("code", "")
        }
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)

        user_add_psd_look_img.setOnClickListener {
            if (showPsd) {//现在是显示状态，点击之后变为隐藏状态
                user_add_psd_et.transformationMethod = PasswordTransformationMethod()
                // Moves the caret back to the end after the new transformation method is applied,
                // so typing continues after the existing text.
                user_add_psd_et.setSelection(user_add_psd_et.text.length)
                SkinManager.get().setImageDrawable(user_add_psd_look_img, R.drawable.hide_psd_icon)
                showPsd = false
            } else {//现在是隐藏状态，点击之后变为显示状态
                user_add_psd_et.transformationMethod = HideReturnsTransformationMethod()
                user_add_psd_et.setSelection(user_add_psd_et.text.length)
                SkinManager.get().setImageDrawable(user_add_psd_look_img, R.drawable.show_psd_icon)
                showPsd = true
            }
        }
        user_psd_once_more_look_img.setOnClickListener {
            if (showPsdOnecMore) {//现在是显示状态，点击之后变为隐藏状态
                user_psd_once_more_et.transformationMethod = PasswordTransformationMethod()
                user_psd_once_more_et.setSelection(user_psd_once_more_et.text.length)
                SkinManager.get().setImageDrawable(user_psd_once_more_look_img, R.drawable.hide_psd_icon)
                showPsdOnecMore = false
            } else {//现在是隐藏状态，点击之后变为显示状态
                user_psd_once_more_et.transformationMethod = HideReturnsTransformationMethod()
                user_psd_once_more_et.setSelection(user_psd_once_more_et.text.length)
                SkinManager.get().setImageDrawable(user_psd_once_more_look_img, R.drawable.show_psd_icon)
                showPsdOnecMore = true
            }
        }
        user_add_psd_btn.setOnClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            // The watchers below only change the button background, so these checks are what
            // actually stop a bad submit. Trimming happens first, so "  abc12  " counts as 5
            // characters and is rejected.
            if (TextUtils.isEmpty(user_add_psd_et.text.trim().toString())
                    || user_add_psd_et.text.trim().toString().length < 6
                    || user_add_psd_et.text.trim().toString().length > 16) {
                ToastUtils.showShort("请正确设置密码")
            } else if (user_add_psd_et.text.trim().toString() != user_psd_once_more_et.text.trim().toString()) {
                ToastUtils.showShort("两次输入的密码不相同！")
            } else {
                // Only the phone number and code are passed here; the password itself is available
                // through getPsd.
                presenter.modifyUserPsd(phone, code)
            }
        }

        user_add_psd_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button looks active only when both fields are 6 to 16 characters long. This
                // watcher trims the other field but checks its own text s untrimmed, so "12345 "
                // counts as 6 here. Equality of the two fields is not checked here.
                val result = TextUtils.isEmpty(user_psd_once_more_et.text.trim().toString()) ||
                        user_psd_once_more_et.text.trim().toString().length < 6 ||
                        user_psd_once_more_et.text.trim().toString().length > 16
                if (TextUtils.isEmpty(s) || s!!.length < 6 || s.length > 16 || result){
                    SkinManager.get().setViewBackground(user_add_psd_btn,R.drawable.blue_btn_unclicked_radius_6_bg)
                }else{
                    SkinManager.get().setViewBackground(user_add_psd_btn,R.drawable.blue_btn_clickable_radius_6_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        user_psd_once_more_et.addTextChangedListener(object : TextWatcher {
            // This watcher mirrors the first, so typing in either field refreshes the button.
            override fun afterTextChanged(s: Editable?) {
                val result = TextUtils.isEmpty(user_add_psd_et.text.trim().toString()) ||
                        user_add_psd_et.text.trim().toString().length < 6 ||
                        user_add_psd_et.text.trim().toString().length > 16
                if (TextUtils.isEmpty(s) || s!!.length < 6 || s.length > 16 || result){
                    SkinManager.get().setViewBackground(user_add_psd_btn,R.drawable.blue_btn_unclicked_radius_6_bg)
                }else{
                    SkinManager.get().setViewBackground(user_add_psd_btn,R.drawable.blue_btn_clickable_radius_6_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun getPsd(): String {
        return user_add_psd_et.text.trim().toString()
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.apply {
            // The dialog is shown only if it is not already open, so a repeat call just puts new
            // data into the open dialog.
            if (!isShowing) {
                show()
            }
            setData(verifyData)
        }
    }

    override fun getCodeSuccess(it: MsgVerifyData) {
        // Submits again, this time with the code from the SMS verification result instead of the
        // code from the arguments.
        presenter.modifyUserPsd(phone, it.data)
    }

    override fun toNext() {
        val userInfo = UserUtils.getUserInfo()
        // A value of "1" sends the user on to fill in profile info. Any other value, or no stored
        // user info, ends through loginSuccess, with hideDialog as the callback.
        if (userInfo?.is_new_user_login() == "1") {
            (mActivity as BaseFragmentActivity).skipToFragment(InputUserInfoFragment())
        } else {
            (mActivity as ModifyUserPsdActivity).loginSuccess { hideDialog() }
        }
    }

    override fun refreshImgClick() {
        // Asks for a new image check for the same phone number.
        presenter.getVerifyCode(phone)
    }

    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.apply {
            // The dialog is closed before the request, and the SMS code is requested even if the
            // dialog was already closed.
            if (isShowing) {
                dismiss()
            }
            presenter.getMsgVerifyCode(verifyCode, phone)
        }
    }

}
