package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ModifyUserPwdContract
import com.lorlezo.module_my.presenter.ModifyUserPwdPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_pwd.*

/**
 * 修改密码, step 1: a code to the bound phone (after the picture check) or to an email; the code is
 * entered on LoginByMsgCodeActivity, which leads on to ModifyUserPwdNextActivity.
 */
class ModifyUserPwdFragment : BasePresenterFragment<String, ModifyUserPwdContract.View, ModifyUserPwdContract.Presenter>(),
        ModifyUserPwdContract.View, VerifyCodeDialog.VerifyCodeDialogListener {
    private val mPresenter = ModifyUserPwdPresenter()
    private var verifyDialog: VerifyCodeDialog? = null
    private var email = ""

    override fun getPresenter(): ModifyUserPwdContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_modify_user_pwd

    override fun initView() {
        super.initView()
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        pwd_back.clickWithTrigger { finishActivity() }
        pwd_phone.text = UserUtils.getUserPhone()
        pwd_phone_code.clickWithTrigger {
            if (UserUtils.getUserPhone().isEmpty()) {
                ToastUtils.showShort("未绑定手机号")
            } else {
                mPresenter.getVerifyCode(UserUtils.getUserPhone())
            }
        }
        pwd_email_code.clickWithTrigger {
            email = pwd_email.text.trim().toString()
            mPresenter.checkEmail(email, "2")
        }
    }

    override fun modifySuccess() {
        finishActivity()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "RESET_PWD_SUCCESS") {
            modifySuccess()
        }
    }

    override fun checkEmailSuccess() {
        mPresenter.getEmailCode(email)
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.apply {
            if (!isShowing) {
                show()
            }
            setData(verifyData)
        }
    }

    override fun getUserNickName(): String = UserUtils.getUserName()

    override fun refreshImgClick() {
        mPresenter.getVerifyCode(UserUtils.getUserPhone())
    }

    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.dismiss()
        mPresenter.getMsgCode(UserUtils.getUserPhone(), verifyCode)
    }
}
