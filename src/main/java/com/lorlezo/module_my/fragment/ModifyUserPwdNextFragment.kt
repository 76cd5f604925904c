package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ModifyUserPwdNextContract
import com.lorlezo.module_my.presenter.ModifyUserPwdNextPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_pwd_next.*

/**
 * 修改密码, step 2: the new password twice; the presenter resets it with the code of step 1.
 */
class ModifyUserPwdNextFragment : BasePresenterFragment<String, ModifyUserPwdNextContract.View, ModifyUserPwdNextContract.Presenter>(),
        ModifyUserPwdNextContract.View {
    private val mPresenter = ModifyUserPwdNextPresenter()

    override fun getPresenter(): ModifyUserPwdNextContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_modify_user_pwd_next

    override fun initView() {
        super.initView()
        pwd_next_back.clickWithTrigger { finishActivity() }
        pwd_next_commit.clickWithTrigger {
            KeyboardUtils.hideSoftInput(mActivity)
            val pwd = pwd_next_new.text.trim().toString()
            if (pwd.length < 6 || pwd.length > 16) {
                ToastUtils.showShort("请正确设置密码")
            } else if (pwd != pwd_next_again.text.trim().toString()) {
                ToastUtils.showShort("两次输入的密码不相同！")
            } else {
                mPresenter.resetPwd(pwd)
            }
        }
    }
}
