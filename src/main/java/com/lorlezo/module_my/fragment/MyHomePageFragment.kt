package com.lorlezo.module_my.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.arouter.ARouterPersonal
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.setVisibleOrGone
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.module_my.R
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_my_home_page.*

/**
 * 首页第4个标签「我」: the user's nickname and avatar, and the entries to the personal screens.
 */
class MyHomePageFragment : BaseFragment() {

    override fun initLayoutId(): Int = R.layout.fragment_my_home_page

    override fun initView() {
        my_user_layout.clickWithTrigger { open(ARouterPersonal.EditUserInfoActivity, true) }
        val entries = mapOf<View, Pair<String, Boolean>>(
            my_message to (ARouterPersonal.MessageActivity to true),
            my_order to (ARouterPersonal.MyOrderNewActivity to true),
            my_coupon to (ARouterPersonal.MyCouponActivity to true),
            my_convert to (ARouterPersonal.ConvertCenterActivity to true),
            my_mechanism_code to (ARouterPersonal.MechanismCodeActivity to true),
            my_export to (ARouterPersonal.MyExportActivity to true),
            my_comment to (ARouterPersonal.MyCommentActivity to true),
            my_rank to (ARouterPersonal.RankTotalActivity to true),
            my_reward to (ARouterPersonal.RewardCenterActivity to true),
            my_identity to (ARouterPersonal.IdentityAuthenticationActivity to true),
            my_custom_center to (ARouterPersonal.CustomCenterActivity to false),
            my_feedback to (ARouterPersonal.FeedBackActivity to true),
            my_about to (ARouterPersonal.AboutActivity to false),
            my_setting to (ARouterPersonal.SettingActivity to true),
            my_developer to (ARouterPersonal.DelevopActivity to false)
        )
        entries.forEach { (view, entry) -> view.clickWithTrigger { open(entry.first, entry.second) } }
        // 代理用户进入代理邀请页
        my_invite.clickWithTrigger {
            open(if (UserUtils.getIsInviteFriendsAgent()) ARouterPersonal.InviteFriendsAgentActivity
            else ARouterPersonal.InviteFriendsActivity, true)
        }
        // 功能说明图来自启动数据 app_start_data
        my_function_intro.clickWithTrigger {
            val startData = try {
                GsonUtils.fromJson(MMKV.defaultMMKV().decodeString("app_start_data"), AppStartDataBean::class.java)
            } catch (e: Exception) {
                null
            }
            ARouter.getInstance().build(ARouterPersonal.FunctionIntroductionActivity)
                .withString("url", startData?.gnsm_img_url ?: "")
                .navigation(mActivity)
        }
        my_developer.setVisibleOrGone(Util.isDebug(mActivity))
        showUser()
    }

    private fun open(path: String, needLogin: Boolean) {
        if (needLogin && !UserUtils.isLogin()) {
            return
        }
        ARouter.getInstance().build(path).navigation(mActivity)
    }

    private fun showUser() {
        if (view == null) return
        if (UserUtils.isOnlyLogin()) {
            my_nick_name.text = UserUtils.getUserName()
            Glide.with(this).load(UserUtils.getUserIcon()).placeholder(R.drawable.my_avatar_default)
                .error(R.drawable.my_avatar_default).circleCrop().into(my_avatar)
        } else {
            my_nick_name.text = getString(R.string.my_login_hint)
            my_avatar.setImageResource(R.drawable.my_avatar_default)
        }
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success", "logout_success", "modify_user_info_success",
            "modify_user_icon_success", "modify_user_nick_name" -> showUser()
        }
    }
}
