/*
 * Shows the account-security settings screen: a phone-number label and three entries that open
 * other screens through ARouter paths, each hosted by mActivity.
 */
package com.lorlezo.module_my.fragment

import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_my.R

class SettingAccountSafeFragment : BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.fragment_main_setting_account_safe
    }

    override fun initView() {
        // The label is overwritten only when the temporary phone is non-empty; otherwise the
        // layout's own text stays.
        if (UserUtils.getUserPhoneTemp().isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.user_phone).text = UserUtils.getUserPhoneTemp()
        }
        requireView().findViewById<RelativeLayout>(R.id.edit_user_pwd_layout).clickWithTrigger {
            // The password screen receives UserUtils.getUserPhone(), not the temporary value shown
            // in the label.
            ARouter.getInstance().build("/my/ModifyUserPwdActivity").withString("user_local_phone", UserUtils.getUserPhone()).navigation(mActivity)
        }
        requireView().findViewById<RelativeLayout>(R.id.edit_user_phone_layout).clickWithTrigger {
            // The flag is false here, and the cancel-account route below opens with no extras.
            ARouter.getInstance().build("/lib_model/ChangePhoneActivity").withBoolean("IS_CHANGE_NEW_PHONE", false).navigation(mActivity)
        }
        requireView().findViewById<RoundButton>(R.id.setting_cancel_account).clickWithTrigger {
            ARouter.getInstance().build("/my/AccountCancellationActivity").navigation(mActivity)
        }
    }
}
