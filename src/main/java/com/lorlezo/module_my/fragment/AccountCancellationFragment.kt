/*
 * First step of account cancellation. The user must tick the notice checkbox and then accept a
 * confirmation dialog before the host activity moves on to the code-entry fragment. The checkbox
 * state sets the confirm button's colour and decides whether the dialog appears.
 */
package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_account_cancellation.*

class AccountCancellationFragment : BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.fragment_account_cancellation
    }

    override fun initView() {
        // Red when checked and grey otherwise. This is display only, because the confirm click
        // handler checks the box again.
        cb_check_box.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                rb_confirm_cancel.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f15949))
            } else {
                rb_confirm_cancel.setBtnSolidColor(SkinManager.get().getColor(R.color.gray_cccccc))
            }
        }
        // A tap anywhere on the row toggles the box, which also fires the colour listener above.
        ll_check.clickWithTrigger {
            cb_check_box.isChecked = !cb_check_box.isChecked
        }
        rb_confirm_cancel.clickWithTrigger {
            if (cb_check_box.isChecked) {

                // Only a callback with isCancel false goes on to the code step; otherwise the user
                // stays on this screen.
                DialogHelper.showDialog(mActivity, "注销后15天内不能再次使用同手机号注册，确定要注销账号吗？", "确定注销", "暂不注销", true) { isCancel ->
                    if (!isCancel) {
                        (mActivity as AccountCancellationActivity).skipToFragment(this, AccountCancellationCodeFragment())
                    }
                }

            } else {
                ToastUtils.showShort("请勾选\"我已认真阅读账号注销须知\"")
            }

        }
    }
}
