/*
 * Shows the first rules page of the type-two man-machine test. It lists the paper title, question
 * count and total score that the presenter passes to showInfo. Back defers to the activity, and
 * next moves on to MMTTypeTwoRuleOneFragment.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoRuleActivity
import com.lorlezo.module_tiku_online.contract.MMTTypeTwoRuleContract
import com.lorlezo.module_tiku_online.presenter.MMTTypeTwoRulePresenter

import kotlinx.android.synthetic.main.fragment_mmtype_two_rule.*

class MMTTypeTwoRuleFragment:BasePresenterFragment<String,MMTTypeTwoRuleContract.View,MMTTypeTwoRuleContract.Presenter>(),MMTTypeTwoRuleContract.View {


    private val mPresenter = MMTTypeTwoRulePresenter()

    override fun getPresenter(): IPresenter<MMTTypeTwoRuleContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmtype_two_rule
    }

    override fun initView() {
        rl_back_rule.clickWithTrigger {
            mActivity.onBackPressed()
        }
        // The cast throws if the host is any activity other than MMTTypeTwoRuleActivity.
        rb_rule_next.clickWithTrigger{
            (mActivity as MMTTypeTwoRuleActivity).skipToFragment(this, MMTTypeTwoRuleOneFragment(),"MMTTypeTwoRuleOneFragment")
        }
    }

    fun toDoQuestion() {
        mPresenter.toDoQuestion()
    }

    // Full-width spaces pad "题量" and "总分" to four characters so they line up with "试卷名称".
    override fun showInfo(sheetInfo: ManMachineItemChildBean) {
        tv_mmt_two_name.text = "试卷名称：${sheetInfo.sheet_title}"
        tv_mmt_two_num.text = "题　　量：${sheetInfo.cache_topic_num}道"
        tv_mmt_two_score.text = "总　　分：${sheetInfo.cache_total_score}分"
    }
}
