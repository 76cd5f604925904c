/*
 * Shows the second rules page. Back uses the activity's back handling, and next asks
 * MMTTypeTwoRuleActivity to swap in MMTTypeTwoRuleTwoFragment.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoRuleActivity

import kotlinx.android.synthetic.main.fragment_mmtype_two_rule_one.*

class MMTTypeTwoRuleOneFragment:BaseFragment() {
    override fun initLayoutId(): Int {
        return R.layout.fragment_mmtype_two_rule_one
    }

    override fun initView() {
        rl_back_rule_one.clickWithTrigger {
            mActivity.onBackPressed()
        }
        // The cast throws if this page is hosted by any other activity.
        rb_rule_one_next.clickWithTrigger{
            (mActivity as MMTTypeTwoRuleActivity).skipToFragment(this, MMTTypeTwoRuleTwoFragment(),"MMTTypeTwoRuleTwoFragment")
        }
    }
}
