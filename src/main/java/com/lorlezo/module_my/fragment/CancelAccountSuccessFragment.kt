/*
 * Shows the account-cancellation success text with its warning sentence in an accent colour, marks
 * the host activity as cancelled, and leaves through the activity's back handling when the button
 * is tapped.
 */
package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_cancel_account_success.*

class CancelAccountSuccessFragment : BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.fragment_cancel_account_success
    }

    override fun initView() {
        (mActivity as AccountCancellationActivity).cancelSuccess = true
        tv_des.text = SpanUtils()
            .append("您已成功注销账户,当前所有登录将会退出。如果您想要继续使用示例App,可以重新注册。")
            .append("注意：注销后15天内不能再次使用同手机号注册。")
            .setForegroundColor(SkinManager.get().getColor(R.color.color_f15949))
            .create()
        rb_go_main.clickWithTrigger {
            mActivity.onBackPressed()
        }
    }

}
