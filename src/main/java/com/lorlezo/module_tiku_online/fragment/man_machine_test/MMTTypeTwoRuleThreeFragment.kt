/*
 * Shows the candidate pledge page, fills in the exam name, and sends the user back or on to
 * MMTTypeTwoRuleStartFragment.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoRuleActivity

/**
 * 人机对话考试
 */
class MMTTypeTwoRuleThreeFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmtype_two_rule_three
    }

    override fun initView() {
        // The exam name is the short_title of the tab info that TiKuOnLineHelper returns for the
        // intent's app_type extra, after that extra is passed through detailAppType.
        requireView().findViewById<TextView>(R.id.tv_rule_tk_name).text =
                "我是报考参加" +
                        TiKuOnLineHelper.getTiKuTabInfo(
                                mActivity.intent.getStringExtra("app_type").detailAppType())
                                ?.short_title +
                        "考试的考生，我已阅读并知悉了《考试规则》、《医师资格考试违纪违规处理规定》等医师资格考试相关文件和规定。经认真考虑，郑重承诺以下事项："
        requireView().findViewById<RelativeLayout>(R.id.rl_back_rule_three).clickWithTrigger {
            mActivity.onBackPressed()
        }

        // The host activity must be MMTTypeTwoRuleActivity, or the cast throws ClassCastException;
        // skipToFragment receives this fragment, the new one and its tag.
        requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_three_next).clickWithTrigger {
            (mActivity as MMTTypeTwoRuleActivity).skipToFragment(this,
                    MMTTypeTwoRuleStartFragment(), "MMTTypeTwoRuleStartFragment")
        }
    }

}
