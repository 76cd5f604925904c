/*
 * Shows an assessment result screen. The presenter pushes question counts into showAnswerNum, and
 * a score plus a list of SheetADBean entries into showSheetAD; each call writes straight into
 * views looked up from the fragment's root. Each count is styled as a dark number followed by a
 * smaller unit character, and the score is read from the presenter's totalScore rather than passed
 * in. The entry list drives a RecyclerView whose container is hidden when the list is empty, and
 * tapping a row routes to a shop detail page. Both callbacks use view!!, so they must arrive while
 * the fragment's view exists.
 */
package com.lorlezo.module_fushi.fragment

import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.AccessPointsADAdapter
import com.lorlezo.module_fushi.contract.AssessPointsScoreContract
import com.lorlezo.module_fushi.presenter.AssessPointsScorePresenter
import com.wind.me.xskinloader.SkinManager

class AssessPointsScoreFragment : BasePresenterFragment<String, AssessPointsScoreContract.View, AssessPointsScoreContract.Presenter>(), AssessPointsScoreContract.View {
    override fun initLayoutId(): Int = R.layout.fragment_assess_points_score

    /**
     * Created on first access, so getPresenter and the totalScore read in showSheetAD share one
     * instance.
     */
    private val mPresenter by lazy { AssessPointsScorePresenter() }
    override fun getPresenter(): IPresenter<AssessPointsScoreContract.View> = mPresenter

    override fun showAnswerNum(totalNum: Int, answerNum: Int, rightNum: Int, unAnswerNum: Int) {
        // Stamps today's date as year, month and day separated by dots, not a date taken from the
        // result data.
        view!!.findViewById<TextView>(R.id.tv_a_p_score_time).text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy.MM.dd"))
        // SpanUtils styles the most recently appended segment, so the color applies to the number
        // and the 0.4 size to 题; for example 25 renders as a full-size dark 25 followed by a small
        // 题.
        val totalNumBuilder = SpanUtils().apply {
            append("$totalNum")
            setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
            append("题")
            setSpans(RelativeSizeSpan(0.4f))
        }
        view!!.findViewById<TextView>(R.id.tv_total_num).text = totalNumBuilder.create()

        val answerNumBuilder = SpanUtils().apply {
            append("$answerNum")
            setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
            append("题")
            setSpans(RelativeSizeSpan(0.4f))
        }
        view!!.findViewById<TextView>(R.id.tv_answer_num).text = answerNumBuilder.create()
        val rightNumBuilder = SpanUtils().apply {
            append("$rightNum")
            setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
            append("题")
            setSpans(RelativeSizeSpan(0.4f))
        }
        view!!.findViewById<TextView>(R.id.tv_right_num).text = rightNumBuilder.create()
        val unAnswerNumBuilder = SpanUtils().apply {
            append("$unAnswerNum")
            setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
            append("题")
            setSpans(RelativeSizeSpan(0.4f))
        }
        view!!.findViewById<TextView>(R.id.tv_un_answer_num).text = unAnswerNumBuilder.create()
    }

    /**
     * The score comes from mPresenter.totalScore, so the presenter must set it before calling
     * this; the unit 分 is drawn at 0.8 size.
     */
    override fun showSheetAD(list: List<SheetADBean>) {
        val totalScoreBuilder = SpanUtils().apply {
            append("${mPresenter.totalScore}")
            append("分")
            setSpans(RelativeSizeSpan(0.8f))
        }
        view!!.findViewById<TextView>(R.id.tv_total_score).text = totalScoreBuilder.create()
        if (list.isEmpty()) {
            view!!.findViewById<XUILinearLayout>(R.id.xll_ad).gone()
        } else {
            view!!.findViewById<XUILinearLayout>(R.id.xll_ad).visible()
            // Each call attaches a new layout manager and a new adapter instead of updating an
            // existing one.
            view!!.findViewById<RecyclerView>(R.id.rv_a_p_s).linear().adapter(AccessPointsADAdapter().apply {
                setNewData(list)
                setOnItemClickListener { adapter, view, position ->
                    val bean = list.getOrNull(position)
                    bean?.let {
                        ARouterUtils.goToShopDetailActivity(
                            it.service_id,
                            1,
                            it.app_id,
                            it.app_type,
                            mActivity
                        )
                    }
                }
            })
        }
    }
}
