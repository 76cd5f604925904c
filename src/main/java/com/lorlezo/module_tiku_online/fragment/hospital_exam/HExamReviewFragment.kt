/*
 * Fragment that shows the result review of one hospital exam: a header with pass status, score,
 * question counts, time taken and submit time, a two-tab switch, and a list of question groups.
 * The presenter created here calls back into showExamReview, showTypeTab, showGroupData and
 * showScore. It also holds the shared state this fragment reads: sheetId, isUserQScore,
 * examReviewVo and showType. Tapping a group or the whole-exam button puts the chosen questions
 * and materials into QuestionConstants and then routes to /online/HospitalECActivity. Only the
 * title, sheet id and scoring flag travel as route extras.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.graphics.Color
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExamUserAnswerInfoVo
import com.lorlezo.lib_model.bean.hospital.HospitalQuestionsBean
import com.lorlezo.lib_model.bean.linetiku.HExamReviewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.setVisibleOrGone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.DateHelper
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.SegmentTabLayout1
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.hospital_exam.HExamReviewGroupAdapter
import com.lorlezo.module_tiku_online.contract.hospital_exam.HExamReviewContract
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HExamReviewPresenter
import com.wind.me.xskinloader.SkinManager

import java.text.DecimalFormat

class HExamReviewFragment : BasePresenterFragment<String, HExamReviewContract.View, HExamReviewContract.Presenter>(),
    HExamReviewContract.View {

    /**
     * Created eagerly, and getPresenter returns this same instance, so the sheetId, isUserQScore
     * and showType read and written here are the values the presenter works with.
     */
    var mPresenter: HExamReviewPresenter = HExamReviewPresenter()

    override fun getPresenter(): IPresenter<HExamReviewContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_h_exam_review

    /**
     * The adapter is installed last but still inside initView. showGroupData casts the
     * RecyclerView's adapter to HExamReviewGroupAdapter, so this setup must run before the
     * presenter delivers any groups.
     */
    override fun initView() {
        view!!.findViewById<RelativeLayout>(R.id.layout_title).topNewMarginStatusBarHeight()
        changeNightLight()
        addListener()
        view!!.findViewById<RecyclerView>(R.id.rv_group_by_type).linear()
            .adapter(HExamReviewGroupAdapter().apply {
                // getOrNull skips a tap whose position no longer exists in the adapter data
                // instead of throwing.
                setOnItemClickListener { _, _, position ->
                    data.getOrNull(position)?.let {
                        QuestionConstants.setQuestionList(it.questionList)
                        // Materials come from the presenter's examReviewVo, so they are null if
                        // the review has not loaded yet. The group's question list is stored
                        // regardless.
                        QuestionConstants.setMaterial(mPresenter.examReviewVo?.question_list?.materials_list)
                        // The question data goes through QuestionConstants rather than the route.
                        // The statics must therefore be set before navigation so the target screen
                        // finds them.
                        ARouter.getInstance()
                            .build("/online/HospitalECActivity")
                            .withString("sheet_title", it.title)
                            .withString("sheet_id", mPresenter.sheetId)
                            .withBoolean("IS_USER_Q_SCORE", mPresenter.isUserQScore)
                            .navigation(mActivity)
                    }
                }
            })
    }

    private fun addListener() {
        view!!.findViewById<ImageView>(R.id.iv_e_v_back).clickWithTrigger {
            finishActivity()
        }
        // The title is read from tv_exam_name at click time, so it carries whatever showExamReview
        // last wrote there, or the layout's initial text before that.
        view!!.findViewById<RoundButton>(R.id.rb_rank).clickWithTrigger {
            ARouter.getInstance()
                .build("/online/HExamRankActivity")
                .withString("title", view!!.findViewById<TextView>(R.id.tv_exam_name).text.toString())
                .withString("EXAM_ID", mPresenter.sheetId)
                .navigation()
        }
    }

    /**
     * is_send selects between two view groups. "1" shows the score, pass icon, score bar, analysis
     * bottom and whole-exam button; "0" shows only the no-result layout. Any other value,
     * including null, hides both groups.
     */
    override fun showExamReview(result: HospitalExamUserAnswerInfoVo, data: HospitalQuestionsBean) {
        view!!.findViewById<ImageView>(R.id.iv_exam_pass_status).setVisibleOrGone("1" == result.is_send)
        view!!.findViewById<TextView>(R.id.tv_score).setVisibleOrGone("1" == result.is_send)
        view!!.findViewById<LinearLayout>(R.id.ll_exam_score).setVisibleOrGone("1" == result.is_send)
        view!!.findViewById<RoundButton>(R.id.rb_question).setVisibleOrGone("1" == result.is_send)
        view!!.findViewById<LinearLayout>(R.id.ll_exam_no_result).setVisibleOrGone("0" == result.is_send)
        view!!.findViewById<LinearLayout>(R.id.bottom_exam_analyze).setVisibleOrGone("1" == result.is_send)
        // The total question count is filled in whether or not results have been sent.
        view!!.findViewById<TextView>(R.id.tv_exam_total_num).text = "${result.cache_topic_num}题"
        // Counts and placeholder icons swap places. With is_send "1" the three counts are shown
        // and their icons hidden; otherwise the icons stand in for the counts.
        if ("1" == result.is_send) {
            view!!.findViewById<TextView>(R.id.tv_exam_right_count).text = "${result.right_count}题"
            view!!.findViewById<TextView>(R.id.tv_exam_wrong_count).text = "${result.wrong_count}题"
            view!!.findViewById<TextView>(R.id.tv_exam_un_answer_count).text = "${result.no_answer_num}题"
            view!!.findViewById<TextView>(R.id.tv_exam_right_count).visible()
            view!!.findViewById<TextView>(R.id.tv_exam_wrong_count).visible()
            view!!.findViewById<TextView>(R.id.tv_exam_un_answer_count).visible()
            view!!.findViewById<ImageView>(R.id.iv_exam_right_count).inVisible()
            view!!.findViewById<ImageView>(R.id.iv_exam_wrong_count).inVisible()
            view!!.findViewById<ImageView>(R.id.iv_exam_un_answer_count).inVisible()
        } else {
            view!!.findViewById<TextView>(R.id.tv_exam_right_count).inVisible()
            view!!.findViewById<TextView>(R.id.tv_exam_wrong_count).inVisible()
            view!!.findViewById<TextView>(R.id.tv_exam_un_answer_count).inVisible()
            view!!.findViewById<ImageView>(R.id.iv_exam_right_count).visible()
            view!!.findViewById<ImageView>(R.id.iv_exam_wrong_count).visible()
            view!!.findViewById<ImageView>(R.id.iv_exam_un_answer_count).visible()
        }
        // Any is_pass other than "1", null included, gets the not-passed drawable. The image
        // itself is only visible when is_send is "1".
        if ("1" == result.is_pass) {
            SkinManager.get().setViewBackground(view!!.findViewById<ImageView>(R.id.iv_exam_pass_status), R.drawable.icon_hospital_pass_exam)
        } else {
            SkinManager.get().setViewBackground(view!!.findViewById<ImageView>(R.id.iv_exam_pass_status), R.drawable.icon_hospital_unpass_exam)
        }
        view!!.findViewById<TextView>(R.id.tv_exam_name).text = result.sheet_title
        // Both timestamps are parsed as Long before the difference is taken, so a missing start or
        // end is treated as 0. For example, start "100" and end "160" give
        // calculateTimeDifference(100, 160).
        view!!.findViewById<TextView>(R.id.tv_exam_answer_total_time).text =
            DateHelper.calculateTimeDifference(result.start_time.checkNullOrEmptyReturn0().toLong(), result.end_time.checkNullOrEmptyReturn0().toLong())
        // As in the line above, end_time is passed through checkNullOrEmptyReturn0, so a null or
        // empty value becomes 0.
        view!!.findViewById<TextView>(R.id.tv_exam_commit_time).text =
            DateHelper.convertUnixTimestampToTime(result.end_time.checkNullOrEmptyReturn0().toLong())
        // Re-registered on every showExamReview call, replacing the earlier listener. Unlike a
        // group tap, it hands over the full data.list and data.materials_list under the exam's own
        // sheet_title.
        view!!.findViewById<RoundButton>(R.id.rb_question).clickWithTrigger {
            QuestionConstants.setQuestionList(data.list)
            QuestionConstants.setMaterial(data.materials_list)
            ARouter.getInstance()
                .build("/online/HospitalECActivity")
                .withString("sheet_title", result.sheet_title)
                .withString("sheet_id", mPresenter.sheetId)
                .withBoolean("IS_USER_Q_SCORE", mPresenter.isUserQScore)
                .navigation(mActivity)
        }
    }

    override fun showTypeTab() {
        // Tab order matters: index 0 is the by-subject label and index 1 the by-type label,
        // matching the position check in onTabSelect below.
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setTabData(arrayOf("按学科统计", "按题型统计"))
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab)
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Position 0 maps to SHOW_TYPE_BY_CHAPTER and every other position to
                    // SHOW_TYPE_BY_TYPE. showType is set before groupData so the regrouping uses
                    // the new mode.
                    mPresenter.showType =
                        if (position == 0) {
                            mPresenter.SHOW_TYPE_BY_CHAPTER
                        } else {
                            mPresenter.SHOW_TYPE_BY_TYPE
                        }
                    mPresenter.groupData()
                }

                // Tapping the already selected tab leaves the grouping unchanged.
                override fun onTabReselect(position: Int) {
                }
            })
    }

    /**
     * setNewData replaces the whole list, so each call shows only the groups passed in. The cast
     * relies on the adapter installed in initView.
     */
    override fun showGroupData(groups: MutableList<HExamReviewBean>) {
        (view!!.findViewById<RecyclerView>(R.id.rv_group_by_type).adapter as HExamReviewGroupAdapter).setNewData(groups)
    }

    override fun showScore(
        totalScore: Double,
        userScore: Double,
        totalNum: Int,
        rightNum: Int,
        wrongNum: Int,
        isRandom: Boolean
    ) {
        // Pattern "0.0" always prints exactly one decimal. 90 becomes "90.0" and 87.26 becomes
        // "87.3".
        val df = DecimalFormat("0.0")
        val userScoreStr = df.format(userScore)
        // The span starts at the number's length and covers one character, so only the unit
        // character is drawn at half size. For "90.0分" that is range 4..5.
        view!!.findViewById<TextView>(R.id.tv_score).text =
            SpanUtils().append(userScoreStr).append("分").setSpans(
                RelativeSizeSpan(0.5f),
                userScoreStr.length,
                userScoreStr.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ).create()
        try {
            val scoreList = TiKuOnLineHelper.getHStatisticsScore(totalScore)
            view!!.findViewById<TextView>(R.id.tv_bottom_1).text = "${scoreList[0]}分"
            view!!.findViewById<TextView>(R.id.tv_bottom_2).text = "${scoreList[1]}分"
            view!!.findViewById<TextView>(R.id.tv_bottom_3).text = "${scoreList[2]}分"
            view!!.findViewById<TextView>(R.id.tv_bottom_4).text = "${scoreList[3]}分"
            view!!.findViewById<TextView>(R.id.tv_bottom_5).text = "${scoreList[4]}分"
            // Highlight the score band the user's score falls into
            when {
                // The bands are half-open: [0, list[1]), [list[1], list[2]), [list[2], list[3]),
                // then list[3] and above. With marks 0, 60, 70, 80, 100, a score of 75 highlights
                // tv_top_3 and exactly 60 highlights tv_top_2.
                0.0 <= userScore && userScore < scoreList[1].toDouble() -> {
                    // Each branch sets the highlight background and an 8dp bottom padding only on
                    // the chosen band. It recolors all four texts: white for the chosen band, gray
                    // for the rest.
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_top_1), R.drawable.score_progress_bg)
                    view!!.findViewById<TextView>(R.id.tv_top_1).setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_1), R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_2), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_3), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_4), R.color.gray_666666)
                }
                scoreList[1].toDouble() <= userScore && userScore < scoreList[2].toDouble() -> {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_top_2), R.drawable.score_progress_bg)
                    view!!.findViewById<TextView>(R.id.tv_top_2).setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_1), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_2), R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_3), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_4), R.color.gray_666666)
                }
                scoreList[2].toDouble() <= userScore && userScore < scoreList[3].toDouble() -> {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_top_3), R.drawable.score_progress_bg)
                    view!!.findViewById<TextView>(R.id.tv_top_3).setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_1), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_2), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_3), R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_4), R.color.gray_666666)
                }
                userScore >= scoreList[3].toDouble() -> {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_top_4), R.drawable.score_progress_bg)
                    view!!.findViewById<TextView>(R.id.tv_top_4).setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_1), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_2), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_3), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_4), R.color.white_ffffff)
                }
                else -> {
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_top_1), R.drawable.score_progress_bg)
                    view!!.findViewById<TextView>(R.id.tv_top_1).setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_1), R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_2), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_3), R.color.gray_666666)
                    SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_4), R.color.gray_666666)
                }
            }
        } catch (e: Exception) {
            // Same look as the first band, so the bar still shows a highlight when the score list
            // cannot be used. The labels set before the failing line keep their new text.
            e.printStackTrace()
            SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_top_1), R.drawable.score_progress_bg)
            view!!.findViewById<TextView>(R.id.tv_top_1).setPadding(0, 0, 0, SizeUtils.dp2px(8f))
            SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_1), R.color.white_ffffff)
            SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_2), R.color.gray_666666)
            SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_3), R.color.gray_666666)
            SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_top_4), R.color.gray_666666)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this event string triggers a refresh; every other event is ignored.
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    /**
     * Night-mode handling re-applies only the tab and rank-button colors. The other views are
     * colored through SkinManager calls made where they are set.
     */
    private fun changeNightLight() {
        initSlidingTab()
    }

    private fun initSlidingTab() {
        // Colors are resolved through SkinManager at call time, so running this again after a skin
        // change picks up the current theme's values.
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setTextUnselectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        // Alpha 00 makes the tab layout's own background fully transparent, so the bar color set
        // below is what shows.
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setBackgroundColor(Color.parseColor("#00ffffff"))
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setDividerColor(SkinManager.get().getColor(R.color.blue_3982f7))
        view!!.findViewById<SegmentTabLayout1>(R.id.stl_e_v_tab).setBarColor(SkinManager.get().getColor(R.color.color_f0f6ff))
        view!!.findViewById<RoundButton>(R.id.rb_rank).setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
    }
}
