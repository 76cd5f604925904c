/*
 * Shows the intro screen for one year's exam paper and starts the exam, practice or review flows
 * from it. The presenter fills the screen through showData and showTitleAbout. The exam button
 * asks the presenter for questions, which come back in onGetQuestionList. checkUserRecord then
 * matches cached answers against them and either offers to resume or resets every answer, and
 * gotoDetail converts the questions, stores them in QuestionConstants and opens the answering
 * screen. The cb_out_q checkbox decides whether questions with is_chop "1" get their correct
 * answer filled in, and it is passed on as isShowRightAnswer.
 */
package com.lorlezo.module_tiku_online.fragment.year

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineYearIntroContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineYearIntroPresenter
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_tiku_years_subject_mode_online.*

class TiKuOnlineYearIntroFragment : BasePresenterFragment<String, TiKuOnlineYearIntroContract.View, TiKuOnlineYearIntroContract.Presenter>(), TiKuOnlineYearIntroContract.View {


    // Every route below takes its chapter, tab and app values from this presenter's string fields.
    var mPresenter: TiKuOnlineYearIntroPresenter = TiKuOnlineYearIntroPresenter()

    // Holds the last list from onGetQuestionList; checkUserRecord and gotoDetail change its items
    // in place.
    var bean: TiKuOnlineAnswerCardBean? = null
    // Set only by showData; while it is null the practice button and checkUserRecord do nothing,
    // and gotoDetail stops with its zero-duration toast.
    var yearIntroResult: YearIntroResult? = null

    override fun getPresenter(): IPresenter<TiKuOnlineYearIntroContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_years_subject_mode_online
    }

    override fun initView() {
        // Pads the title by the status bar height so its content sits below the status bar.
        layout_title.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        btn_exam.applyClickScale()
        btn_practice.applyClickScale()
        addListener()
    }

    private fun addListener() {
        tv_review.clickWithTrigger {
            ARouter.getInstance().build("/online/ExamReviewActivity")
                .withString("tab_key", mPresenter.tab_key)
                .withString("tab_type", mPresenter.tab_type)
                .withString("chapter_id", mPresenter.chapter_id)
                .withString("title", mPresenter.title)
                .withString("child_title", mPresenter.child_title)
                .withString("chapter_parent_id", mPresenter.chapter_parent_id)
                .withString("chapter_level", mPresenter.chapter_level)
                .navigation(mActivity)
        }
        rl_back.clickWithTrigger {
            finishActivity()
        }
        btn_exam.clickWithTrigger {
            // This does not navigate by itself; the list arrives later in onGetQuestionList, which
            // continues the flow.
            mPresenter.getQuestionList()
        }

        btn_practice.clickWithTrigger {
            // The presenter's chapter list is stored before navigating, and the route below sets
            // is_next_chapter to true.
            QuestionConstants.setNextChapters(mPresenter.tempAllChapters)
            // Practice opens only once intro data has loaded; an earlier tap is ignored.
            yearIntroResult?.run {
                ARouter.getInstance()
                    .build("/online/TiKuOnlineAnswerCardActivity")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .withString("user_id", mPresenter.user_id)
                    .withString("chapter_id", mPresenter.chapter_id)
                    .withString("chapter_parent_id", mPresenter.chapter_parent_id)
                    .withString("title", mPresenter.title)
                    .withString("child_title", mPresenter.child_title)
                    .withString("tab_type", mPresenter.tab_type)
                    .withString("tab_key", mPresenter.tab_key)
                    .withString("wrong_type", "default")
                    .withString("exam_type", "default")
                    .withString("chapter_level", mPresenter.chapter_level ?: "")
                    .withBoolean("is_next_chapter", true)
                    .navigation(mActivity)
            }
        }
        ll_out_q.clickWithTrigger {
            // The whole row toggles the checkbox, not just the box itself.
            cb_out_q.isChecked = !cb_out_q.isChecked
        }
    }

    override fun showTitleAbout() {
        tv_year.text = mPresenter.year_title
        // A title "A" with child title "B" shows "A-B"; with an empty child title it shows just
        // "A".
        child_title_tv.text = mPresenter.title + if(mPresenter.child_title.checkNotEmpty()){"-" + mPresenter.child_title}else{""}
    }

    private fun checkUserRecord() {
        yearIntroResult?.run {
            // Malformed record JSON yields null, which is handled the same as having no record.
            val recordList = try {
                GsonUtils.fromJson<List<OnlineUserAnswerCacheBean>>(record_str, GsonUtils.getListType(OnlineUserAnswerCacheBean::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Index of the last question that already has a cached answer
            var level = -1
            if (recordList != null) {
                // The loop keeps overwriting level, so it ends at the highest matching index, not
                // at the count; cached answers at indexes 0, 1 and 4 give level 4.
                bean?.list?.forEachIndexed { index, onlineQuestionBean ->
                    recordList.find { it.question_id == onlineQuestionBean.question_id }?.run {
                        level = index
                    }
                }
            }
            // Stays 0 when the stored time is not numeric, so a resumed exam gets the full
            // duration.
            var answer_time = 0
            try {
                answer_time = this.answer_time.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (level != -1) {
                // "%" in the prompt becomes level + 1, a one-based position, so level 4 shows 5.
                DialogHelper.showDialog(mActivity,
                    StringUtils.getString(R.string.year_exam_continue_answer).replace("%", "${level + 1}")
                    , StringUtils.getString(R.string.clear_redo)
                    , StringUtils.getString(R.string.continue_answer)
                ) {
                    isContinue ->
                    if (isContinue) {
                        bean?.run {
                            list?.forEach {
                                // A question with a cached answer gets that answer back and has
                                // is_chop cleared; every other question follows the same reset
                                // rule as a fresh start.
                                recordList?.find { revert_it -> it.question_id == revert_it.question_id }?.run {
                                    it.is_chop = "0"
                                    it.user_answer = this.user_answer
                                } ?: run {
                                    // The reset rule: checkbox on and is_chop "1" fills in the
                                    // correct answer; checkbox off clears is_chop and the answer;
                                    // checkbox on with any other is_chop leaves the answer blank.
                                    if (cb_out_q.isChecked && it.is_chop == "1") {
                                        it.user_answer = it.answer
                                    } else if (!cb_out_q.isChecked) {
                                        it.is_chop = "0"
                                        it.user_answer = ""
                                    } else {
                                        it.user_answer = ""
                                    }

                                }
                            }
                        }
                        // Resumes at the last answered index, and gotoDetail subtracts the time
                        // already spent.
                        gotoDetail(level, answer_time)
                    } else {
                        bean?.run {
                            list?.forEach {
                                if (cb_out_q.isChecked && it.is_chop == "1") {
                                    it.user_answer = it.answer
                                } else if (!cb_out_q.isChecked) {
                                    it.is_chop = "0"
                                    it.user_answer = ""
                                } else {
                                    it.user_answer = ""
                                }

                            }
                        }
                        // Clear and redo ignores the cached records and starts at the first
                        // question with the full time.
                        gotoDetail(0, 0)
                    }
                }
            } else {
                bean?.run {
                    list?.forEach {
                        if (cb_out_q.isChecked && it.is_chop == "1") {
                            it.user_answer = it.answer
                        } else if (!cb_out_q.isChecked) {
                            it.is_chop = "0"
                            it.user_answer = ""
                        } else {
                            it.user_answer = ""
                        }
                    }
                }
                // With no cached answer, the same reset applies and the exam starts at the first
                // question.
                gotoDetail(0, 0)
            }
        }
    }

    override fun showReview(score: String, answer: String) {
        // The "%" in the label is replaced by the last score.
        tv_score_last.text = StringUtils.getString(R.string.last_score).replace("%", score)
        rl_review.visibility = View.VISIBLE
        // The answer is kept under "year_review_data" only while this screen exists, because
        // onDestroy removes it.
        MMKV.defaultMMKV().set("year_review_data", answer)
    }

    override fun onDestroy() {
        super.onDestroy()
        MMKV.defaultMMKV().removeValueForKey("year_review_data")
    }

    fun gotoDetail(recordPosition: Int, answer_time: Int) {
        // Without a question list the method returns before touching the cached question types.
        if (bean?.list == null) {
            return
        }
        // Cache the paper's question types for the answer card
        MMKV.defaultMMKV().removeValueForKey("exam_question_type_card")
        yearIntroResult?.run {
            // The old key is removed first, so a paper without question_type leaves no types from
            // an earlier paper.
            question_type?.run {
                MMKV.defaultMMKV().set("exam_question_type_card", GsonUtils.toJson(this))
            }
        }
        // The selected key decides whether questions are matched to their score group by
        // question_type or by type.
        val selectKey = TiKuOnLineHelper.getSelectQuestionType().key
        val typeData = yearIntroResult?.question_type?.groupBy {
            it.question_type
        }
        val list = mutableListOf<QuestionBean>()
        bean?.list?.forEach {
            val key = if (selectKey == "questionType") {
                it.question_type
            } else {
                it.type
            }
            // Uses the score of the first group entry with the matching key, or an empty string
            // when none matches.
            it.question_type_tips = typeData?.get(key)?.firstOrNull()?.question_score ?: ""
            // Conversions that return null are dropped, so the list can be shorter than bean.list.
            TransUtils.onlineQuestionBeanToQuestionBean(mPresenter.app_type ?: "", mPresenter.app_id ?: "", mPresenter.user_id ?: ""
                , mPresenter.tab_key ?: "", mPresenter.tab_type ?: "", it)?.run {
                list.add(this)
            }
        }
        QuestionConstants.setQuestionList(list)
        QuestionConstants.setMaterial(bean?.materials_list ?: mutableListOf())
        LogUtils.d("用户的的答题时间---->${this.yearIntroResult?.answer_time} ,总的答题时间----->${this.yearIntroResult?.duration}")
        // Duration is in seconds and becomes milliseconds: "90" gives 90000. A missing or
        // non-numeric value gives 0.
        val mDuration = try {
            (this.yearIntroResult?.duration?.toLong() ?: 0L) * 1000
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        // The questions and materials are already stored in QuestionConstants before this check
        // can stop the flow.
        if (mDuration == 0L) {
            ToastUtils.showShort("答题时间异常")
            return
        }
        if (list.isEmpty()) {
            ToastUtils.showShort("暂无题目")
            return
        }
        // The time left is the full duration minus the time already spent. With duration "3600"
        // and answer_time 600, that is 3,600,000 − 600,000 = 3,000,000 ms, while cutTime stays
        // 3,600,000.
        ARouterUtils.getDetailRoute(mPresenter.title, mPresenter.child_title, mPresenter.app_id, mPresenter.app_type, recordPosition, mPresenter.chapter_id, mPresenter.chapter_parent_id, "5", mPresenter.tab_key, mPresenter.chapter_level, "default", "exam",
            duration = mDuration - answer_time * 1000L
            ,answer_time = 0L
            ,answer_card_type = ""
            ,is_intercept_back = true
            ,cutTime = mDuration
            ,isShowRightAnswer = cb_out_q.isChecked
        ).navigation(mActivity)
    }

    override fun showData(yearIntroResult: YearIntroResult?) {
        yearIntroResult?.run {
            this@TiKuOnlineYearIntroFragment.yearIntroResult = this
            tv_num.text = "${total_number} 题"
            tv_score.text = "${total_score} 分"
            try {
                // Minutes are rounded up: 150 seconds gives 2 with 30 left over, so it shows
                // "3分钟"; 120 seconds shows "2分钟". A non-numeric duration throws and leaves the
                // label unchanged.
                if (duration.isNullOrEmpty()) {
                    tv_time.text = "0分钟"
                } else {
                    val answerTimeN = duration.toInt()
                    val result = answerTimeN / 60
                    if (answerTimeN % 60 > 0) {
                        tv_time.text = "${result + 1}分钟"
                    } else {
                        tv_time.text = "${result}分钟"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tv_person.text = "${answer_number}人"
            tv_paper_title.text = test_title
            // Each "&&" separator in the paper description becomes a line break.
            tv_paper_des.text = test_paper.replace("&&","\n")
            MMKV.defaultMMKV().set("year_type_intro_data", question_type)
        }
    }

    override fun onGetQuestionList(bean: TiKuOnlineAnswerCardBean?) {
        // The list is stored before checkUserRecord runs, because that method and gotoDetail read
        // it from this field.
        this.bean = bean
        checkUserRecord()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Submitting or recording an answer reloads the data through the presenter, a locked next
        // chapter closes the screen, and a next-chapter event asks the presenter to switch
        // chapters.
        when (selectTagEvent) {
            "YEAR_EXAM_COMMIT_PAPER", "YEAR_EXAM_ADD_RECORD" -> {
                mPresenter.refresh()
            }
            "answer_chapter_next_lock" -> {
                finishActivity()
            }
            "answer_year_chapter_next" -> {
                mPresenter.changeNextChapter()
            }
        }
    }
}
