/*
 * Loads the review of a finished hospital exam for one answer sheet, reorders its questions by
 * question type, stores the type list in SQLite, shows the score, and groups the questions into
 * summary rows by parent chapter or by type. examReview chains the fetch, the reordering and the
 * database writes on an IO thread, the view updates on the main thread, and the grouping back on
 * IO, then delivers the result on main. examReviewVo keeps the last loaded review, so groupData
 * can regroup it with the current showType without another request.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExaminationReviewVo
import com.lorlezo.lib_model.bean.linetiku.HExamReviewBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.obIo
import com.lorlezo.lib_model.extensions.obMain
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.hospital_exam.HExamReviewContract
import io.reactivex.Observable

class HExamReviewPresenter : BasePresenter<HExamReviewContract.View>(), HExamReviewContract.Presenter {


    /**
     * Set by initData from "sheet_id", and empty if the key is absent.
     */
    var sheetId = ""
    /**
     * True only when the bundle holds a stored true. A null bundle gives false.
     */
    var isUserQScore = false
    /**
     * Set in the main-thread step of examReview. While it is null, groupData groups an empty list.
     */
    var examReviewVo: HospitalExaminationReviewVo? = null
    val SHOW_TYPE_BY_CHAPTER = 0
    val SHOW_TYPE_BY_TYPE = 1
    /**
     * Chooses the branch in groupQuestions. Any value other than SHOW_TYPE_BY_CHAPTER groups by
     * type.
     */
    var showType = SHOW_TYPE_BY_CHAPTER


    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        isUserQScore = bundle?.getBoolean("IS_USER_Q_SCORE") == true
    }

    override fun refresh() {
        examReview()
    }

    override fun examReview() {
        val observable = AllModelSingleton.getHospital()
                .getHospitalExaminationReview(sheetId)
                .doOnNext {
                    // Labels are given by position to the counted types. A tenth or later counted
                    // type gets null through getOrNull.
                    val arrayOfString = arrayListOf("一", "二", "三", "四", "五", "六", "七", "八", "九")
                    val map =
                            it.question_list?.list?.groupBy { it.type }
                    val arrayList = arrayListOf<QuestionBean>()
                    // Numbering only counts the types that are not "0"
                    var typeIndex = 0
                    // Types that map to "0" are skipped. Their questions leave the list and they
                    // get no label. For example, types A, "0", B give A's questions, then B's,
                    // labelled with the first and second entries. Questions whose type is missing
                    // from question_type are dropped as well.
                    it.question_list?.question_type?.forEach { questionTypeBean ->
                        if (questionTypeBean.type.checkNullOrEmptyReturn0() != "0") {
                            map?.get(questionTypeBean.type)?.let { it1 -> arrayList.addAll(it1) }
                            questionTypeBean.num_str = arrayOfString.getOrNull(typeIndex)
                            typeIndex++
                        }
                    }
                    // Replacing the list here means showExamReview and the later grouping both see
                    // the reordered questions.
                    it.question_list?.list = arrayList
                    it.question_list?.materials_list = it.materials_list?.toMutableList()

                    // Clearing first leaves the table with only this exam's types, including the
                    // "0" ones, since every entry is inserted.
                    SqLiteHelper.getHospitalQuestionTypeBeanDao().deleteAll()
                    it.question_list?.question_type?.forEach {
                        SqLiteHelper.getHospitalQuestionTypeBeanDao().insertOrReplaceInTx(it)
                    }
                }.ioToMainThread()
                .doOnNext { examReview ->
                    this.examReviewVo = examReview
                    examReview.user_answer_info?.let {
                        examReview.question_list?.let {
                            // showExamReview needs both user_answer_info and question_list, while
                            // showScore needs only user_answer_info. Missing values become "0"
                            // before conversion. A non-numeric string would throw and reach the
                            // error handler below.
                            mView.showExamReview(examReview.user_answer_info
                                    ?: return@doOnNext, it)
                        }
                        mView.showScore(
                                examReview.user_answer_info?.cache_total_score.checkNullOrEmptyReturn0().toDouble(),
                                examReview.user_answer_info?.score.checkNullOrEmptyReturn0().toDouble(),
                                examReview.user_answer_info?.cache_topic_num.checkNullOrEmptyReturn0().toInt(),
                                examReview.user_answer_info?.right_count.checkNullOrEmptyReturn0().toInt(),
                                examReview.user_answer_info?.wrong_count.checkNullOrEmptyReturn0().toInt(),
                                false)
                    }
                }
                .obIo()
                .flatMap {
                    // Grouping runs on IO and uses the reordered list.
                    groupQuestions(it.question_list?.list ?: arrayListOf())
                }
        val disposable = observable
                .obMain()
                .subscribe({
                    mView.showTypeTab()
                    mView.showGroupData(it.toMutableList())
                }, {
                    // Any failure in the chain, including in the doOnNext steps, ends with empty
                    // groups and a toast.
                    mView.showGroupData(arrayListOf())
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun groupData() {
        val questions = examReviewVo?.question_list?.list ?: arrayListOf()
        val disposable = groupQuestions(questions)
                .ioToMainThread()
                .subscribe({
                    mView.showGroupData(it.toMutableList())
                }, {
                    mView.showGroupData(arrayListOf())
                })
        addDispose(disposable)
    }


    private fun groupQuestions(list: List<QuestionBean>): Observable<List<HExamReviewBean>> {
        val observable = Observable.create<List<HExamReviewBean>> {
            val groupList = arrayListOf<HExamReviewBean>()
            if (showType == SHOW_TYPE_BY_CHAPTER) {
                // groupBy keeps the order in which keys first appear. The chapter branch then
                // sorts by id, and the type branch keeps that order.
                val map = list.groupBy { it.chapter_parent_id }
                map.entries.forEach {
                    val bean = HExamReviewBean()
                    // The title comes from the group's first question, with a fixed fallback text
                    // when it is empty.
                    bean.title = it.value[0].chapter_parent_title.emptyWithDefault("未知章节")
                    bean.number = it.value.size
                    bean.questionList = it.value as MutableList<QuestionBean>
                    bean.id = it.key
                    var rightNum = 0
                    var wrongNum = 0
                    run breaking@{
                        it.value.forEach { questionBean ->
                            if (questionBean.user_answer == questionBean.answer &&
                                    questionBean.user_answer.checkNotEmpty()) {
                                rightNum += 1
                                bean.score += questionBean.score.checkNullOrEmptyReturn0().toFloat()
                            } else if (questionBean.user_answer != questionBean.answer && questionBean.user_answer.checkNotEmpty()) {
                                wrongNum += 1
                            }
                        }
                    }
                    bean.right_num = rightNum
                    bean.wrong_num = wrongNum
                    groupList.add(bean)
                }
                // Sorts by numeric chapter id. A missing id sorts as 0.
                groupList.sortBy { it.id.checkNullOrEmptyReturn0().toInt() }
            } else {
                val map = list.groupBy { it.type }
                map.entries.forEach {
                    val bean = HExamReviewBean()
                    // This branch sets no id.
                    bean.title = TiKuOnLineHelper.getTypeNameByType(it.key)
                    bean.number = it.value.size
                    bean.questionList = it.value as MutableList<QuestionBean>
                    var rightNum = 0
                    var wrongNum = 0
                    run breaking@{
                        it.value.forEach { questionBean ->
                            if (questionBean.user_answer == questionBean.answer &&
                                    questionBean.user_answer.checkNotEmpty()) {
                                rightNum += 1
                                bean.score += questionBean.score.checkNullOrEmptyReturn0().toFloat()
                            } else if (questionBean.user_answer != questionBean.answer && questionBean.user_answer.checkNotEmpty()) {
                                wrongNum += 1
                            }
                        }
                    }
                    bean.right_num = rightNum
                    bean.wrong_num = wrongNum
                    groupList.add(bean)
                }
            }
            // The whole grouped list is emitted at once as a single item.
            it.onNext(groupList)
        }
        return observable
    }


}
