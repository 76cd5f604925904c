package com.lorlezo.module_tiku_online.fragment.daily_practice

import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.DailyDayStatusBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.DailyReviewWeekAdapter
import com.lorlezo.module_tiku_online.contract.daily_practice.DailyReviewContract
import com.lorlezo.module_tiku_online.presenter.daily_practice.DailyReviewPresenter
import kotlinx.android.synthetic.main.fragment_daily_review.*

/**
 * 每日一练回顾页: the accuracy, the week's practice days and the totals, with "again" for another set.
 */
class DailyReviewFragment : BasePresenterFragment<String, DailyReviewContract.View, DailyReviewContract.Presenter>(),
    DailyReviewContract.View {
    private val mPresenter = DailyReviewPresenter()
    private val weekAdapter = DailyReviewWeekAdapter()

    override fun getPresenter(): IPresenter<DailyReviewContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_daily_review

    override fun initView() {
        rl_title.topNewMarginStatusBarHeight()
        rv_week.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_week.adapter = weekAdapter
        tv_back.clickWithTrigger { finishActivity() }
        rb_do_again.clickWithTrigger { mPresenter.doAgain() }
    }

    override fun initData() {
    }

    override fun showWeekStatus(list: MutableList<DailyDayStatusBean>) {
        weekAdapter.setNewData(list)
    }

    override fun showRateAndDes(rate: String, des: String, qRule: String, isShowAnim: Boolean) {
        tv_rate.text = "$rate%"
        tv_rate_des.text = des
        tv_q_rule.text = qRule
        if (isShowAnim) {
            // the accuracy went up with this set
            tv_rate_up.visible()
            tv_rate.startAnimation(ScaleAnimation(0.5f, 1f, 0.5f, 1f, tv_rate.width / 2f, tv_rate.height / 2f).apply { duration = 500 })
        }
    }

    override fun showDoAgainBtn() {
        rb_do_again.visible()
    }

    override fun showDailyStatistics(dayCount: String, rightCount: String, answerCount: String) {
        tv_day_count.text = dayCount
        tv_right_count.text = rightCount
        tv_answer_count.text = answerCount
    }
}
