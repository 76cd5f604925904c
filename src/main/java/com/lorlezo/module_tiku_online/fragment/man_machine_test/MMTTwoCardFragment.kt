/*
 * Shows the answer card for the man-machine test: a grid of question numbers from
 * QuestionConstants.getQuestionList(), under a header with a colour legend. initView builds the
 * grid, header and adapter and stores the adapter in mAdapter, so it must run before initData
 * fills it. Tapping a number posts that position on EventBus and closes the activity. The back
 * button, the go-to-question button and a "commit_mmt_success" event also close it.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.content.res.Configuration
import android.text.Spannable
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gridAutoFit60
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTTwoCardAdapter
import com.lorlezo.module_tiku_online.contract.MMTTwoCardContract
import com.lorlezo.module_tiku_online.presenter.MMTTwoCardPresenter

import kotlinx.android.synthetic.main.fragment_mmttwo_card.*

import org.greenrobot.eventbus.EventBus

class MMTTwoCardFragment : BasePresenterFragment<String,MMTTwoCardContract.View, MMTTwoCardContract.Presenter>(), MMTTwoCardContract.View {

    /**
     * Read from the opening activity's "position" intent extra, and 0 when that extra is absent.
     */
    var currentPosition = 0
    var mPresenter = MMTTwoCardPresenter()
    /**
     * Null until initView runs, so initData does nothing if it is called first.
     */
    var mAdapter:MMTTwoCardAdapter?=null

    override fun getPresenter(): IPresenter<MMTTwoCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmttwo_card
    }

    override fun initView() {
        rl_back.clickWithTrigger{
            finishActivity()
        }
        xll_go_question.clickWithTrigger {
            finishActivity()
        }
        currentPosition = mActivity.intent.getIntExtra("position",0)
        // Lays the list out as a grid of 50 by 50 cells, and builds it again each time initView
        // runs.
        val rv = rv_list.gridAutoFit60(50f, 50f)
        val mQuickAdapter = MMTTwoCardAdapter()
        val headView = layoutInflater.inflate(R.layout.adapter_header_mmttwo_card, null)
        val yellow = SkinManagerUtils.getDrawable(headView.context, R.drawable.icon_mmt_card_yellow)
        yellow.setBounds(0, 0,yellow.intrinsicWidth, yellow.intrinsicHeight)//不设置大小 不显示
        val span1 = CenterImageSpan(yellow,1)

        val red = SkinManagerUtils.getDrawable(headView.context, R.drawable.icon_mmt_card_red)
        red.setBounds(0, 0,red.intrinsicWidth, red.intrinsicHeight)//不设置大小 不显示
        val span2 = CenterImageSpan(red,1)

        val gray = SkinManagerUtils.getDrawable(headView.context, R.drawable.icon_mmt_card_gray)
        gray.setBounds(0, 0,gray.intrinsicWidth, gray.intrinsicHeight)//不设置大小 不显示
        val span3 = CenterImageSpan(gray,1)
        // each "$" placeholder is replaced by a colour icon span below
        val spannable = SpanUtils()
            .append("颜色说明：$")
            .append("表示标疑试题，$")
            .append("表示未作答试题，$")
            .append("表示已作答试题。点击题号数字即可跳转至该题。")
            .create()
        // Offsets are the indices of the three "$" placeholders. "颜色说明：" is 5 chars, so the first
        // is at 5. The next 7-char phrase puts the second at 13, and the 8-char phrase puts the
        // third at 22. So yellow marks flagged questions, red unanswered ones and gray answered
        // ones, and each span covers one char. Any change to the legend text means recounting
        // these.
        spannable.setSpan(span3,22,23,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(span2,13,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(span1,5,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        headView.findViewById<TextView>(R.id.tv_header_des).text = spannable
        mQuickAdapter.addHeaderView(headView)

        // The position travels in the value of the DETAIL_EXAM_CARD_SELECT enum constant, so the
        // receiver reads it from event.value.
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val event = EventEnum.DETAIL_EXAM_CARD_SELECT
            event.value = position
            EventBus.getDefault().post(event)
            mActivity.finish()
        }

        // Passed to the adapter before the adapter is attached to the list.
        mQuickAdapter.currentPosition = currentPosition
        mAdapter = mQuickAdapter
        rv.adapter(mQuickAdapter)
    }

    override fun initData() {
        // Replaces the adapter's data with the shared question list.
        mAdapter?.setNewInstance(QuestionConstants.getQuestionList())
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other event string is ignored.
        if (selectTagEvent == "commit_mmt_success") {
            finishActivity()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the grid, header, adapter and click handlers for the new configuration, then
        // reloads the question list into the new adapter.
        initView()
        initData()
    }
}
