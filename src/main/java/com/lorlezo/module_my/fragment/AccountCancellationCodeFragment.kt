/*
 * Second step of account cancellation: it collects a verification code and submits it with the
 * stored phone number to the presenter. Tapping tv_code asks the presenter for an image captcha,
 * which comes back through showVerifyDialog. When the dialog reports success, it is dismissed,
 * getMsgCode is called with the captcha answer and a countdown starts on tv_code. Each edit of the
 * code field recolours the next button. A successful cancellation logs the user out and then has
 * the host activity swap in the success fragment.
 */
package com.lorlezo.module_my.fragment

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.lorlezo.module_my.contract.AccountCancellationCodeContract
import com.lorlezo.module_my.presenter.AccountCancellationCodePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_account_cancellation_code.*

class AccountCancellationCodeFragment : BasePresenterFragment<String, AccountCancellationCodeContract.View, AccountCancellationCodeContract.Presenter>(), AccountCancellationCodeContract.View {
    override fun getPresenter(): IPresenter<AccountCancellationCodeContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_account_cancellation_code
    }
    // getPresenter returns this same instance, so the base class and the click handlers all use
    // one presenter.
    val mPresenter = AccountCancellationCodePresenter()
    var timerHelper: TimeDownHelper? = null
    // Created once in initView, and its listener sends captcha refreshes and successes back to the
    // presenter.
    var verifyDialog: VerifyCodeDialog? = null
    override fun initView() {
        // The label uses getUserPhoneTemp, while the cancel request uses getUserPhone.
        tv_phone.text = "您即将注销的账号是: ${UserUtils.getUserPhoneTemp()}"
        verifyDialog = VerifyCodeDialog(mActivity as Context)
        verifyDialog?.setVerifyClickListener(object : VerifyCodeDialog.VerifyCodeDialogListener {
            override fun refreshImgClick() {
                mPresenter.getVerifyCode()
            }

            override fun VerifySuccess(verifyCode: String) {
                // If verifyDialog is null, nothing runs, so neither the code request nor the
                // countdown starts.
                verifyDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                    mPresenter.getMsgCode(verifyCode)
                    timerHelper?.startTimer()
                }
            }
        })
        // The countdown is bound to tv_code, the same view whose click requests a captcha.
        timerHelper = TimeDownHelper(tv_code)
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeBtnStatus()
            }

        })
        tv_code.clickWithTrigger {
            mPresenter.getVerifyCode()
        }
        rb_next.clickWithTrigger {
            // The input is trimmed, so whitespace-only input counts as empty and shows a toast
            // instead of reaching the presenter.
            if (TextUtils.isEmpty(et_code.text.trim().toString())) {
                ToastUtils.showShort("请输入验证码")
            } else {
                mPresenter.cancelAccount(et_code.text.trim().toString(), UserUtils.getUserPhone())
            }
        }
    }

    override fun cancelAccountSuccess() {
        // The fragment swap runs inside the callback given to logOut, not straight after the call.
        UserUtils.logOut {
            (mActivity as AccountCancellationActivity).skipToFragment(this, CancelAccountSuccessFragment())
        }
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
            // setData runs whether the dialog was already open or has just been shown, so each
            // call replaces the displayed captcha data.
            dialog.setData(verifyData)
        }
    }

    // The button is pale blue when the trimmed input is empty and strong blue otherwise. This
    // colour only signals state, because rb_next's click handler checks the input again.
    fun changeBtnStatus() {
        if (TextUtils.isEmpty(et_code.text.trim().toString())) {
            rb_next.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_c0d8ff))
        } else {
            rb_next.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
    }

    override fun onDestroyView() {
        // Stops the countdown bound to tv_code before the base class tears down the view.
        timerHelper?.cancle()
        super.onDestroyView()
    }
}
