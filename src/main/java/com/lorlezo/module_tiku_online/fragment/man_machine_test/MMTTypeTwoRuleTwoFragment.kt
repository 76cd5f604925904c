/*
 * Shows the second rule page, whose back button calls the activity's onBackPressed and whose next
 * button moves on to MMTTypeTwoRuleThreeFragment.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.widget.RelativeLayout
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoRuleActivity

/**
 * 人机对话考试
 */
class MMTTypeTwoRuleTwoFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmtype_two_rule_two
    }

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back_rule_two).clickWithTrigger {
            mActivity.onBackPressed()
        }

        // The host must be MMTTypeTwoRuleActivity, or the cast throws; this fragment is passed
        // together with the next one and its tag.
        requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_two_next).clickWithTrigger {
            (mActivity as MMTTypeTwoRuleActivity).skipToFragment(this,
                    MMTTypeTwoRuleThreeFragment(), "MMTTypeTwoRuleThreeFragment")
        }
    }

}
