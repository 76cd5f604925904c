/*
 * Drives the random-practice answer card: it reads launch arguments into fields, picks a title
 * variant, filters the loaded questions for the tabs, resets answers and submits the session.
 * questionList holds every loaded question; updateData copies a filtered subset into
 * siftQuestionList, and redoQuestion works only on that subset. The random session is identified
 * by random_time, which keys the RD answer cache rows that are written when questions are drawn
 * and cleared on redo. commitAnswer submits the current session and can then start a new draw.
 * That draw uses settings stored in MMKV under "random_again_data": it counts matching questions,
 * draws them, numbers and caches them, then publishes them through QuestionConstants. initData
 * must run first because every other method reads the fields it sets.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomAgainBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomAnswerCardContract
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Presenter side of TiKuOnlineRandomAnswerCardContract; every Rx subscription it starts is handed
 * to addDispose from BasePresenter, and every UI change goes through mView.
 */
class TiKuOnlineRandomAnswerCardPresenter : BasePresenter<TiKuOnlineRandomAnswerCardContract.View>(), TiKuOnlineRandomAnswerCardContract.Presenter {


    var isHaveCutQ = false
    /**
     * Chooses which question field the type tab works on: question_type when true, type otherwise;
     * statisticsQType and updateData both branch on it.
     */
    var isQuestionType = false


    /**
     * Each argument falls back to a default, e.g. a missing or empty tab_type becomes "4" and a
     * missing answer_model becomes "3".
     */
    override fun initData(bundle: Bundle?) {
        tab_type = bundle?.getString("tab_type").emptyWithDefault("4")
        tab_key = bundle?.getString("tab_key").emptyWithDefault("chapter")
        book_id = bundle?.getString("book_id")
        title = bundle?.getString("title") ?: TiKuOnLineHelper.getTabName("rand_question")
        sheet_random_type = bundle?.getString("random_type") ?: ""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        random_title = bundle?.getString("random_title").orEmpty()
        // The elvis keeps 0 when the whole bundle is null; Bundle.getLong itself already yields 0
        // for a missing key.
        random_time = bundle?.getLong("random_time") ?: 0L
        wrong_type = bundle?.getString("wrong_type").emptyWithDefault("default")
        // Comparing with true turns a null bundle into false instead of a nullable Boolean.
        random_again = bundle?.getBoolean("random_again") == true
        randomAnswerModel = bundle?.getString("answer_model").emptyWithDefault("3")
        // commitRandomModel keeps the starting mode: cache rows and the server record use it,
        // while the cut label in updateData reads randomAnswerModel.
        commitRandomModel = randomAnswerModel
        random_id = bundle?.getString("random_id").orEmpty()
        // Example: tab_type "5" with book_id null gives true; tab_type "4" with book_id "12" gives
        // false; tab_type "3" is always false.
        isHaveCutQ = (tab_type == "4" || tab_type == "6" || tab_type == "5") && book_id.checkNullOrEmptyReturn0() == "0"
        // Evaluated once here, so the filter field used by later calls is fixed for this
        // presenter's lifetime.
        isQuestionType = TiKuOnLineHelper.getSelectQuestionType(app_type).key == "questionType"
    }

    /**
     * The order of checks decides ties: a real book id wins over sheet_muster, and a
     * sheet_random_type other than "1" or "0" (including "") falls through to the detail title.
     */
    override fun refresh() {
        if (book_id.checkNullOrEmptyReturn0() != "0"){
            mView.showChildTitleBook()
        }else if (tab_key == "sheet_muster" && sheet_random_type == "1"){
            mView.showChildTitleExam()
        }else if (tab_key == "sheet_muster" && sheet_random_type == "0"){
            mView.showChildTitleSheet()
        }else{
            mView.showChildTitleDetail()
        }
    }

    /**
     * Submits the answers cached under the current random_time; with isRandomAgain false it only
     * closes the wait dialog and reports success, otherwise a successful submit starts a fresh
     * draw in the same random dialog.
     */
    override fun commitAnswer(isRandomAgain: Boolean) {
        if (isRandomAgain) mView.showRandomCommit() else mView.showWaitDialog("提交记录")
        val disposable = SubmitAnswerHelper.submitRandomUserAnswer(random_time, "1") { isSuccess, _, _ ->
            if (isSuccess) {
                if (isRandomAgain) {
                    mView.hideRandomAgain()
                    mView.changeLoadingQuestionLayout(SpanUtils().append("正在搜索符合您指令的题目...").create())
                    // The saved settings of the last draw drive the new one; if parsing yields no
                    // bean, the else branch below closes the dialog as having no questions.
                    val strRandomAgain = SpMMKVUtil.getInstance().decodeString("random_again_data")
                    val randomAgainBean = GsonUtils.fromJson(strRandomAgain ?: "", RandomAgainBean::class.java)
                    if (randomAgainBean != null) {
                        // A new timestamp is taken before drawing, so the new session's cache rows
                        // use a different Do_time from the session just submitted.
                        random_time = TimeUtils.getNowMills()
                        // First request only counts matching questions, so an empty result can end
                        // the flow before any questions are drawn.
                        val disposable = AllModelSingleton.getIiKuLineModel()
                            .getRandomProQNum(randomAgainBean.book_id, randomAgainBean.tab_key, randomAgainBean.years, randomAgainBean.chapter_ids
                                    , randomAgainBean.question_type, randomAgainBean.type, randomAgainBean.cut, randomAgainBean.app_id, randomAgainBean.app_type)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                val numSpan = SpanUtils()
                                // source picks both the count field and the prefix line; an
                                // unknown source uses all_num with no prefix. Example: source
                                // "wrong", wrong_num "7", num 20 gives the lines 您的错题中， / 共 7
                                // 题符合您的指令， / 您的题量设定为 20 题，智能抽取中... with 7 and 20 in blue.
                                val selectNum = when (randomAgainBean.source) {
                                    "collection" -> {
                                        numSpan.append("您的收藏题中，").append("\n")
                                        it.coll_num.checkNullOrEmptyReturn0().toInt()
                                    }
                                    "wrong" -> {
                                        numSpan.append("您的错题中，").append("\n")
                                        it.wrong_num.checkNullOrEmptyReturn0().toInt()
                                    }
                                    "finished" -> {
                                        numSpan.append("您已做的题中，").append("\n")
                                        it.do_num.checkNullOrEmptyReturn0().toInt()
                                    }
                                    "unfinished" -> {
                                        numSpan.append("您未做的题中，").append("\n")
                                        it.not_num.checkNullOrEmptyReturn0().toInt()
                                    }
                                    else -> {
                                        it.all_num.checkNullOrEmptyReturn0().toInt()
                                    }
                                }
                                numSpan.append("共 ")
                                // SpanUtils applies the colour to the segment just appended, so
                                // only the number is coloured.
                                numSpan.append(selectNum.toString()).setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                                numSpan.append(" 题符合您的指令，")
                                numSpan.append("\n")
                                numSpan.append("您的题量设定为 ")
                                numSpan.append(randomAgainBean.num.toString()).setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                                numSpan.append(" 题，智能抽取中...")
                                // A count of zero, or a missing count mapped to 0, closes the
                                // dialog without making the draw request.
                                if (selectNum <= 0){
                                    mView.hideRandomDialogNoQ()
                                }else{
                                    mView.changeLoadingQuestionLayout(numSpan.create())
                                    // Second request draws up to num questions; the flatMap
                                    // converts, groups, numbers and caches them on the io thread
                                    // before anything reaches the UI.
                                    val disposable = AllModelSingleton.getIiKuLineModel()
                                            .getRandomQuestion(randomAgainBean.book_id, randomAgainBean.tab_key, randomAgainBean.years, randomAgainBean.chapter_ids
                                                    , randomAgainBean.question_type, randomAgainBean.type, randomAgainBean.num, randomAgainBean.source
                                                    , randomAgainBean.cut, randomAgainBean.is_first, randomAgainBean.app_id, randomAgainBean.app_type)
                                            .flatMap { bean ->
                                                ObservableSource<QuestionAndMutableBean> { emitter ->
                                                    val lastQuestionData = mutableListOf<QuestionBean>()
                                                    val tempQuestionData = mutableListOf<QuestionAdapterBean>()
                                                    val tempOneTitle = hashMapOf<String, MutableList<QuestionBean>>()
                                                    // Converted questions that come back null are
                                                    // dropped, so the result can hold fewer than the
                                                    // server sent.
                                                    bean.list?.forEach { onLineBean ->
                                                        val questionData = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, UserUtils.getUserIDByAppId(app_id), randomAgainBean.tab_key
                                                                , TiKuOnLineHelper.changeTabKeyToType(randomAgainBean.tab_key), onLineBean)?.apply {
                                                            // 取最后一条匹配的填空答案
                                                            val e = bean.answer_text?.lastOrNull { q ->
                                                                q.question_id == question_id
                                                            }
                                                            if (e != null) {
                                                                answer_text = e.answer_text
                                                                answer_img = e.answer_file
                                                            }
                                                        }
                                                        if (questionData != null) {
                                                            // 同一 title_id 的题目归为一组
                                                            val title_id = questionData.title_id.checkNullOrEmptyReturn0()
                                                            // The first question of a title_id creates a group
                                                            // item (itemQType 2) at that position; the same list
                                                            // object is stored in tempOneTitle, so later
                                                            // questions with that title_id join the existing
                                                            // group instead of adding new items.
                                                            if (title_id != "0") {
                                                                if (!tempOneTitle.keys.contains(title_id)) {
                                                                    val oneTitle = mutableListOf(questionData)
                                                                    tempOneTitle[title_id] = oneTitle
                                                                    val questionAdapterData = QuestionAdapterBean()
                                                                    questionAdapterData.questionList = oneTitle
                                                                    questionAdapterData.itemQType = 2
                                                                    tempQuestionData.add(questionAdapterData)
                                                                } else {
                                                                    tempOneTitle[title_id]?.add(questionData)
                                                                }
                                                            } else {
                                                                // Questions without a title_id become standalone
                                                                // items (itemQType 1) in arrival order.
                                                                val questionAdapterData = QuestionAdapterBean()
                                                                questionAdapterData.question = questionData
                                                                questionAdapterData.itemQType = 1
                                                                tempQuestionData.add(questionAdapterData)
                                                            }
                                                        }
                                                    }
                                                    // Items are numbered in list order with one running
                                                    // counter. Example: A (title 5), B (no title), C
                                                    // (title 5) give items [group{A,C}, B], so A=1, C=2,
                                                    // B=3 after the group sort.
                                                    var oneQNum = 0
                                                    tempQuestionData.forEach { questionAdapterData ->
                                                        if (questionAdapterData.itemQType == 1) {
                                                                questionAdapterData.question?.let { questionData ->
                                                                    oneQNum++
                                                                    questionData.s_num = oneQNum.toString()
                                                                    lastQuestionData.add(questionData)
                                                                    // Each drawn question gets a cache row marked
                                                                    // is_right "0" under the new random_time;
                                                                    // redoQuestion later finds rows by that Do_time.
                                                                    val questionAnswerBean = TransUtils.questionBeanToRDACacheBean(questionData, "", book_id,commitRandomModel, sheet_random_type,random_title, questionData.tab_key, questionData.app_id, questionData.app_type,random_time)
                                                                    questionAnswerBean?.let { questionAnswer ->
                                                                        questionAnswer.is_right = "0"
                                                                        SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(questionAnswer)
                                                                    }
                                                                }
                                                            } else {
                                                                questionAdapterData.questionList?.let { questionDatas ->
                                                                    if (questionDatas.size > 1) {
                                                                        // Group members are ordered by numeric title_num
                                                                        // before numbering; a missing title_num counts as 0
                                                                        // and sorts first.
                                                                        Collections.sort(questionDatas, object : Comparator<QuestionBean> {
                                                                            override fun compare(o1: QuestionBean, o2: QuestionBean): Int {
                                                                                return o1.title_num.checkNullOrEmptyReturn0().toInt().compareTo(o2.title_num.checkNullOrEmptyReturn0().toInt())
                                                                            }
                                                                        })
                                                                    }
                                                                    questionDatas.forEach { questionData ->
                                                                        oneQNum++
                                                                        questionData.s_num = oneQNum.toString()
                                                                        lastQuestionData.add(questionData)

                                                                        val questionAnswerBean = TransUtils.questionBeanToRDACacheBean(questionData, "", book_id,commitRandomModel, sheet_random_type,random_title, tab_key, app_id, app_type,random_time)
                                                                        if (questionAnswerBean != null){
                                                                            questionAnswerBean.is_right = "0"
                                                                            SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(questionAnswerBean)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    // The flat list already holds every question, so the
                                                    // grouping structures are no longer needed once the
                                                    // final list is built.
                                                    tempQuestionData.clear()
                                                    tempOneTitle.clear()
                                                    // Emits the flat list in numbered order together
                                                    // with the material list from the same response.
                                                    emitter.onNext(QuestionAndMutableBean(lastQuestionData, bean.materials_list))
                                                }
                                            }
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ questionAndMutable ->
                                                val subscribe = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe({
                                                            // The questions are published through the shared
                                                            // QuestionConstants holder before refreshAgainData,
                                                            // which runs right after.
                                                            QuestionConstants.setQuestionList(questionAndMutable.list)
                                                            QuestionConstants.setMaterial(questionAndMutable.materials_list)
                                                            mView.refreshAgainData()
                                                            mView.hideRandomDialog()
                                                        })
                                                addDispose(subscribe)
                                            },{
                                                // Any failure in the draw or conversion ends in the
                                                // same no-questions dialog as an empty count.
                                                mView.hideRandomDialogNoQ()
                                            })
                                    addDispose(disposable)
                                }
                            },{
                                mView.hideRandomDialogNoQ()
                            })
                        addDispose(disposable)
                    }else{
                        mView.hideRandomDialogNoQ()
                    }
                }else{
                    mView.hideDialog()
                    mView.commitSuccess()
                }
            }else {
                if (isRandomAgain) mView.hideRandomDialog() else mView.hideDialog()
                mView.commitFail(isRandomAgain)
            }
        }
        // The submit helper may return no disposable, in which case nothing is registered.
        disposable?.run {
            addDispose(this)
        }
    }

    /**
     * Resets only the filtered questions; an empty siftQuestionList does nothing. With a random_id
     * the server record is also rewritten; without one the reset is local only.
     */
    override fun redoQuestion() {
        if (siftQuestionList.isEmpty()) return
        if (random_id.isNotEmpty()){
            mView.showWaitDialog("")
            // Reset to "default" before the reset runs, in this branch only.
            wrong_type = "default"
            val disposable = Observable.just(siftQuestionList)
                    .doOnNext {
                        it.forEach { questionData ->
                            questionData.user_answer = ""
                            questionData.is_right = "0"
                            questionData.option.forEach {
                                it.isSelect = "2"
                            }
                            // Matching cache rows are those of the current user, the current
                            // random_time and this question; each is cleared and written back so
                            // the cache matches the in-memory reset.
                            SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                                    .where(RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), RDUserAnswerCacheBeanDao.Properties.Do_time.eq(random_time)
                                            , RDUserAnswerCacheBeanDao.Properties.Question_id.eq(questionData.question_id))
                                    .orderAsc(RDUserAnswerCacheBeanDao.Properties.Id)
                                    .list()?.forEach { questionAnswer ->
                                        questionAnswer.answer = ""
                                        questionAnswer.is_right = "0"
                                        SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplaceInTx(questionAnswer)
                                    }
                        }
                    }.flatMap {
                        // Counts cover the whole questionList, not just the reset subset. Example:
                        // of 10 questions, 4 were just reset and 6 remain answered, 4 right and 2
                        // wrong, giving right 4, wrong 2, none 4.
                        val answerBeans = mutableListOf<RDUserAnswerCacheBean>()
                        val wrongAnswerBeans = mutableListOf<RDUserAnswerCacheBean>()
                        val rightAnswerBeans = mutableListOf<RDUserAnswerCacheBean>()
                        val noneAnswerBeans = mutableListOf<RDUserAnswerCacheBean>()
                        val recordAnswerBeans = mutableListOf<RDUserAnswerCacheBean>()
                        questionList.forEach {
                            val answerBean = RDUserAnswerCacheBean()
                            answerBean.question_id = it.question_id
                            answerBean.sheet_id = it.sheet_id
                            answerBean.answer = it.user_answer
                            // A question is right only when the answer key is non-empty and the
                            // user's answer equals it exactly.
                            answerBean.is_right = if (it.user_answer == it.answer && it.answer.isNotEmpty()) "1" else "0"
                            answerBeans.add(answerBean)
                            if (answerBean.is_right == "1" && answerBean.answer.checkNotEmpty()) {
                                rightAnswerBeans.add(answerBean)
                            } else if (answerBean.is_right != "1" && answerBean.answer.checkNotEmpty()) {
                                wrongAnswerBeans.add(answerBean)
                            } else {
                                noneAnswerBeans.add(answerBean)
                            }
                            if (answerBean.answer.checkNotEmpty()) recordAnswerBeans.add(answerBean)
                        }
                        // Sends the recomputed counts as strings plus every question's answer as
                        // JSON, serialized with the exclusion strategy from GsonStrategyUtils.
                        AllModelSingleton.getIiKuLineModel().addRandomRecord(random_id, book_id, tab_key, random_title, "2", commitRandomModel
                                , if (rightAnswerBeans.isNullOrEmpty()) "0" else rightAnswerBeans.size.toString()
                                , if (wrongAnswerBeans.isNullOrEmpty()) "0" else wrongAnswerBeans.size.toString()
                                , if (noneAnswerBeans.isNullOrEmpty()) "0" else noneAnswerBeans.size.toString()
                                , sheet_random_type
                                , toJsonWithStrategy(answerBeans, GsonStrategyUtils.getRandUserAnswerExclude()), app_id, app_type)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The dialog is hidden and the list redrawn on both success and error, so
                        // a failed upload still shows the local reset.
                        mView.hideDialog()
                        mView.refreshAdapter()
                    }, {
                        mView.hideDialog()
                        mView.refreshAdapter()
                    })
            addDispose(disposable)
        }else{
            // Same local reset as above, but with no wait dialog and no server record.
            val disposable = Observable.just(siftQuestionList)
                    .doOnNext { list ->
                        list.forEach { questionData ->
                            questionData.user_answer = ""
                            questionData.is_right = "0"
                            questionData.option.forEach {
                                it.isSelect = "2"
                            }
                            SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                                    .where(RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), RDUserAnswerCacheBeanDao.Properties.Do_time.eq(random_time)
                                            , RDUserAnswerCacheBeanDao.Properties.Question_id.eq(questionData.question_id))
                                    .orderAsc(RDUserAnswerCacheBeanDao.Properties.Id)
                                    .list()?.forEach { questionAnswer ->
                                        questionAnswer.answer = ""
                                        questionAnswer.is_right = "0"
                                        SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplaceInTx(questionAnswer)
                                    }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.refreshAdapter()
                    }, {
                        mView.refreshAdapter()
                    })
            addDispose(disposable)
        }
    }

    var typeSelectInit = false
    /**
     * Full set of loaded questions; filters always start from this list.
     */
    var questionList = mutableListOf<QuestionBean>()
    /**
     * Filtered view shown by the adapter; it holds the same QuestionBean objects as questionList,
     * so edits made through either list show in both.
     */
    var siftQuestionList = mutableListOf<QuestionBean>()
    var questionTypeList = mutableListOf<String>()
    var questionYearList = mutableListOf<String>()

    /**
     * Rebuilds the tab value lists from scratch on each call, so values from earlier data do not
     * linger.
     */
    override fun calculateSiftTab() {
        typeSelectInit = false
        questionTypeList = mutableListOf()
        questionYearList = mutableListOf()

        if (!typeSelectInit){
            questionList.forEach {
                statisticsQType(it)
            }
        }
        // Years are sorted as strings in descending order, e.g. "2019", "2021", "2020" become
        // "2021", "2020", "2019".
        questionYearList.sortByDescending { it }

        mView.initTabSelect(questionTypeList, questionYearList)
    }

    /**
     * Tab value meaning no filter; updateData compares each argument with it.
     */
    private val ALL = "全部"
    var cutText = ALL
    var randomAnswerModel = "3"

    /**
     * Applies the year, type and answer-state filters one after another to questionList and
     * records each active value in cutText. Example: year "2020", type 全部, wrongType 做错的 and mode
     * "3" give cutText "2020_做错的_测试模式".
     */
    override fun updateData(year: String, type: String, wrongType: String) {
        val cutArray = java.util.ArrayList<String>()
        var temp: List<QuestionBean> = questionList
        if (ALL != year) {
            cutArray.add(year)
            temp = temp.filter { year == it.year }
        }
        if (ALL != type) {
            cutArray.add(type)
            // In question_type mode the tab label is compared directly; otherwise it is mapped to
            // a type code with getTypeByTypeName and compared with the trimmed type field.
            temp = if (isQuestionType) {
                temp.filter { type == it.question_type }
            } else {
                temp.filter { TiKuOnLineHelper.getTypeByTypeName(type) == it.type.trim() }
            }
        }

        if (ALL != wrongType) {
            cutArray.add(wrongType)
            temp = temp.filter {
                // 做错的 keeps answered questions whose answer differs from the key; 收藏的 keeps
                // is_collect "1"; 未做的 and 已做的 split on whether user_answer is empty; any other
                // value keeps every question but still appears in the label.
                if ("做错的" == wrongType) {
                    !TextUtils.isEmpty(it.user_answer) && it.answer != it.user_answer
                } else if ("收藏的" == wrongType) {
                    "1" == it.is_collect
                } else if ( "未做的" == wrongType) {
                    it.user_answer == null || it.user_answer.isEmpty()
                } else if ("已做的" == wrongType) {
                    it.user_answer != null && it.user_answer.isNotEmpty()
                } else {
                    true
                }
            }
        }
        // The mode label is added whatever filters are active, with "1" shown as 快刷模式 and every
        // other value as 测试模式.
        if (randomAnswerModel == "1") {
            cutArray.add("快刷模式")
        } else {
            cutArray.add("测试模式")
        }
        cutText = if (cutArray.isNotEmpty()) cutArray.joinToString(separator = "_") { it } else ALL
        // Updated in place rather than reassigned, so any holder of this list reference sees the
        // new contents.
        siftQuestionList.clear()
        siftQuestionList.addAll(temp)
        mView.refreshAdapter()
    }

    /**
     * Set from the launch bundle in initData; tab_key and book_id go into cache rows and the
     * server record.
     */
    var tab_type: String? = null
    var tab_key: String? = null
    var book_id: String? = null
    var title: String = ""
    var sheet_random_type: String = ""
    var app_type: String = ""
    var app_id: String = ""
    var random_title: String = ""
    /**
     * Session timestamp shared by submit, cache writes (Do_time) and redo queries; commitAnswer
     * replaces it when a new draw starts.
     */
    var random_time: Long = 0L
    var wrong_type: String = ""
    var random_again = false
    var commitRandomModel: String = "3"
    var random_id: String = ""

    /**
     * Adds each new non-empty type (or question_type) and year, so the lists keep first-appearance
     * order without duplicates; a year of "0" is left out.
     */
    private fun statisticsQType(questionData: QuestionBean){
        if (isQuestionType){
            if (questionData.question_type.checkNotEmpty() && !questionTypeList.contains(questionData.question_type)) {
                questionTypeList.add(questionData.question_type)
            }
        }else{
            if (questionData.type.checkNotEmpty() && !questionTypeList.contains(questionData.type)) {
                questionTypeList.add(questionData.type)
            }
        }
        if (questionData.year.checkNotEmpty() && questionData.year != "0" && !questionYearList.contains(questionData.year)) {
            questionYearList.add(questionData.year)
        }
    }


}
