package com.lorlezo.module_tiku_online.presenter.random

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomAgainBean
import com.lorlezo.lib_model.bean.linetiku.RandomChapter
import com.lorlezo.lib_model.bean.linetiku.RandomHBean
import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.random.RandomContract
import com.wind.me.xskinloader.SkinManager
import java.util.Calendar
import java.util.HashSet

/**
 * Random practice: the server's tabs and chapters (getRandomInfo) become the choice tags of the screen; the
 * chosen range is counted (getRandomProQNum), drawn (getRandomQuestion) and opened on the random answer card,
 * or as a timed paper in the exam model. The last choice is kept as "random_again_data" for another draw.
 */
class RandomPresenter : BasePresenter<RandomContract.View>(), RandomContract.Presenter {

    private var app_id = ""
    private var app_type = ""
    private var book_id: String? = null
    private var tab_key: String? = null
    private var wrong_type = ""
    private var random_again = false
    private var randomBean = TiKuRandomBean()
    private var currentTab: RandomQuestionTab? = null
    private var isRequest = false

    var maxYear = ""
    var minYear = ""
    var catalogue_title = ""
    /** The user chose to take over the last range for this visit. */
    var currentSynHis = false
    /** Chapter ids of the range. */
    val selectSubIds = mutableListOf<String>()

    private val isBook get() = book_id.checkNullOrEmptyReturn0() != "0"
    private val tryUseKey get() = "random_try_use_$app_id"

    override fun initData(bundle: Bundle?) {
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        book_id = bundle?.getString("book_id")
        tab_key = bundle?.getString("tab_key")
        wrong_type = bundle?.getString("wrong_type").orEmpty()
        random_again = bundle?.getBoolean("random_again") == true
    }

    override fun refresh() {
    }

    override fun getRandomData() {
        addDispose(ioToMainThread(AllModelSingleton.getIiKuLineModel().getRandomInfo(app_id, app_type, if (isBook) book_id else null))
                .subscribe({
                    randomBean = it
                    maxYear = it.max_year
                    minYear = it.min_year
                    mView.showRandomTab(it, ArrayList(it.question_tab), isBook)
                    // Another draw with the last range, as the answer card's "再来一组" does.
                    val again = if (random_again) GsonUtils.fromJson(SpMMKVUtil.getInstance().decodeString("random_again_data") ?: "", RandomAgainBean::class.java) else null
                    if (again != null) {
                        isRequest = true
                        request(again, it.pro_history?.model.orEmpty().ifEmpty { "3" })
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun selectTabIndex(required: Boolean, index: Int) {
        val tab = randomBean.question_tab.getOrNull(index) ?: return
        currentTab = tab
        tab_key = tab.key
        showSelect(tab.catalogue_title, tab.chapter_list, tab.is_rand_year == "1", if (required) randomBean.pro_history else null)
    }

    override fun setBookYearSubType(required: Boolean) {
        showSelect("", randomBean.book_chapter.toMutableList(), randomBean.is_rand_year == "1", if (required) randomBean.pro_history else null)
    }

    /** Builds the tags of one range (the chapters of a tab or of the book), preset from the last range [h]. */
    private fun showSelect(title: String, chapters: MutableList<RandomChapter>, showYear: Boolean, h: RandomHBean?) {
        catalogue_title = title.ifEmpty { "章节" }
        mView.changeSubMenuName(catalogue_title)
        chapters.forEach { markLevel(it, 0) }
        QuestionConstants.setRandomChapters(chapters)
        val deep = chapters.any { it.list.isNotEmpty() }
        val hIds = h?.sub.orEmpty().split(",").filter { it.isNotEmpty() }

        val subTags = mutableListOf(RandFlowTag("全部", true, false, "all"))
        chapters.forEach { subTags.add(RandFlowTag(it.title, false, it.is_unlock != "1", it.chapter_id).apply { result = it.chapter_id }) }
        val subCheck = HashSet<Int>()
        selectSubIds.clear()
        if (!deep && hIds.isNotEmpty()) {
            subTags.forEachIndexed { i, tag -> if (tag.result in hIds) subCheck.add(i) }
            selectSubIds.addAll(hIds)
        } else if (!deep && chapters.none { it.is_unlock != "1" }) {
            subCheck.add(0)
            selectSubIds.addAll(chapters.map { it.chapter_id })
        }

        val yearTags = ExampleUtil.getTiKuPreparation().map { name ->
            when (name) {
                "全部" -> RandFlowTag(name, true, false, "all")
                "自定义" -> RandFlowTag(name, false, false, "select")
                else -> RandFlowTag(name, false, false, "").apply {
                    val max = maxYear.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR)
                    result = "${max - TiKuOnLineHelper.getYearByYearString(name).toInt() + 1},$max"
                }
            }
        }
        var yearIndex = yearTags.indexOfFirst { it.result == h?.year.orEmpty() }
        if (yearIndex < 0 && h?.year.orEmpty().contains(",")) {
            yearIndex = 1
            yearTags[1].result = h?.year.orEmpty()
            yearTags[1].tabName = h?.year.orEmpty().split(",").reversed().joinToString("-")
        }

        val questionType = TiKuOnLineHelper.getSelectQuestionType(app_type)
        val typeTags = mutableListOf(RandFlowTag("全部", true, false, "all"))
        questionType.getValue().orEmpty().forEach {
            typeTags.add(RandFlowTag(TiKuOnLineHelper.getTypeNameByType(it), false, false, "").apply { result = it })
        }
        val typeIds = h?.type.orEmpty().split(",")
        val typeCheck = typeTags.indices.filter { typeTags[it].result in typeIds }.toHashSet().ifEmpty { hashSetOf(0) }
        val showType = typeTags.size > 2

        when {
            showYear && showType -> mView.showYearSubTypeLayout(subTags, yearTags, typeTags, deep)
            showYear -> mView.showYearSubLayout(subTags, yearTags, deep)
            showType -> mView.showTypeSubLayout(subTags, typeTags, deep)
            else -> mView.showSubLayout(subTags, deep)
        }
        mView.initSubjectTab(subTags, !deep, subCheck)
        if (showYear) mView.initYearTab(yearTags, yearIndex.coerceAtLeast(0))
        if (showType) mView.initTypeTab(typeTags, HashSet(typeCheck))

        val sourceTags = listOf("全部" to "all", "收藏的" to "collection", "做错的" to "wrong", "已做的" to "finished", "未做的" to "unfinished")
                .map { RandFlowTag(it.first, false, false, it.second).apply { result = it.second } }
        val sourceDefault = when (wrong_type) { "wrong" -> 2; "collect" -> 1; else -> 0 }
        mView.initSourceTab(sourceTags, sourceTags.indexOfFirst { it.result == h?.source }.takeIf { it >= 0 } ?: sourceDefault)
        val cutTags = listOf("不含已斩的题" to "1", "包含已斩的题" to "0")
                .map { RandFlowTag(it.first, false, false, it.second).apply { result = it.second } }
        mView.initCutTab(cutTags, cutTags.indexOfFirst { it.result == h?.cut })
        // A user on the free trial draws 15 questions and can pick no other count.
        val trial = randomBean.is_unlock != "1"
        val numTags = listOf(10, 20, 30, 50, 100).mapIndexed { i, n -> RandFlowTag("${n}题", false, trial && i > 0, "number").apply { result = "$n" } } +
                RandFlowTag("自定义", false, trial, "number_a")
        mView.initNumTab(numTags, numTags.indexOfFirst { it.result == h?.num })
        val modelTags = listOf("测试模式" to "3", "快刷模式" to "1", "考试模式" to "2")
                .map { RandFlowTag(it.first, false, false, it.second).apply { result = it.second } }
        mView.initModelTab(modelTags, modelTags.indexOfFirst { it.result == h?.model })

        // A range last picked through the chapter list is checked there again.
        if (deep && hIds.isNotEmpty()) {
            chapters.forEach { checkIds(it, hIds) }
            changeSubSelect(false)
        }
    }

    /** item_type 0 rows open to their children, item_type 1 rows are checked; item_level is the depth. */
    private fun markLevel(chapter: RandomChapter, level: Int) {
        chapter.item_level = level
        chapter.item_type = if (chapter.list.isEmpty()) 1 else 0
        chapter.list.forEach { markLevel(it, level + 1) }
    }

    private fun checkIds(chapter: RandomChapter, ids: List<String>) {
        chapter.is_checked = chapter.list.isEmpty() && chapter.chapter_id in ids && chapter.is_unlock == "1"
        chapter.list.forEach { checkIds(it, ids) }
    }

    private fun checkedLeaves(chapters: List<RandomChapter>): List<RandomChapter> =
            chapters.flatMap { if (it.list.isEmpty()) listOf(it).filter { c -> c.is_checked } else checkedLeaves(it.list) }

    override fun changeRandomName(yearTabs: RandFlowTag?, sourceTabs: RandFlowTag?, numTabs: RandFlowTag?) {
        val head = currentTab?.rand_title?.ifEmpty { null } ?: TiKuOnLineHelper.getTabName("rand_question").ifEmpty { "随机练习" }
        mView.showRandomName(listOfNotNull(head, yearTabs?.tabName, sourceTabs?.tabName, numTabs?.tabName).joinToString("_"))
    }

    override fun changeSubSelectByTag(list: List<RandFlowTag>) {
        selectSubIds.clear()
        if (list.any { it.isAll }) {
            selectSubIds.addAll(QuestionConstants.getRandomChapters().filter { it.is_unlock == "1" }.map { it.chapter_id })
        } else {
            selectSubIds.addAll(list.map { it.result })
        }
    }

    override fun goToSubSelect() {
        ARouter.getInstance().build("/online/RandomCActivity")
                .withString("title", catalogue_title)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation(mView.getCurrentContext())
    }

    /** The chapters checked on the chapter list become the range. */
    override fun changeSubSelect(isShowChapter: Boolean) {
        val leaves = checkedLeaves(QuestionConstants.getRandomChapters())
        selectSubIds.clear()
        selectSubIds.addAll(leaves.map { it.chapter_id })
        mView.changeSubSelectResult(leaves.map { it.title }, false, isShowChapter)
    }

    override fun getRandomQuestionPro(randomTitle: String, yearTabs: RandFlowTag?, typeTabs: List<RandFlowTag>?, sourceTabs: RandFlowTag?,
                                      cutTabs: RandFlowTag?, numTabs: RandFlowTag?, unitTabs: RandFlowTag?, isOnLine: Boolean) {
        val isAllYear = yearTabs == null || yearTabs.isAll
        val yearStr = if (isAllYear) null else yearTabs?.result
        val subStr = selectSubIds.joinToString(",")
        val typeStr = typeTabs?.filter { !it.isAll }?.joinToString(",") { it.result }?.ifEmpty { null }
        if (randomBean.is_unlock != "1") {
            mView.showTryUseDialog(randomTitle, yearStr, isAllYear, subStr, typeStr, numTabs?.result, sourceTabs?.result, cutTabs?.result,
                    SpMMKVUtil.getInstance().decodeBool(tryUseKey), unitTabs?.result)
        } else {
            getRandomQuestion(randomTitle, yearStr, isAllYear, subStr, typeStr, numTabs?.result, sourceTabs?.result, cutTabs?.result, unitTabs?.result, isOnLine)
        }
    }

    override fun getRandomQuestion(randomTitle: String, year_str: String?, isAllYear: Boolean, subId: String?, typeId: String?, numId: String?,
                                   sourceId: String?, cutId: String?, model_json: String?, isOnLine: Boolean) {
        if (isRequest) return
        isRequest = true
        val byName = TiKuOnLineHelper.getSelectQuestionType(app_type).getKey() == "questionType"
        val again = RandomAgainBean().also {
            it.book_id = book_id
            it.tab_key = tab_key.orEmpty()
            it.years = if (isAllYear) "" else year_str
            it.chapter_ids = subId
            it.question_type = if (byName) typeId else null
            it.type = if (byName) null else typeId
            it.num = numId
            it.source = sourceId
            it.cut = cutId
            it.random_title = randomTitle
            it.is_first = if (randomBean.is_unlock != "1") "1" else "0"
            it.app_id = app_id
            it.app_type = app_type
        }
        SpMMKVUtil.getInstance().encode("random_again_data", GsonUtils.toJson(again))
        request(again, model_json.orEmpty().ifEmpty { "3" })
    }

    /** Counts the range, draws the questions and opens them. */
    private fun request(a: RandomAgainBean, model: String) {
        mView.showLoadingQuestionLayout(SpanUtils().append("正在搜索符合您指令的题目...").create())
        val model0 = AllModelSingleton.getIiKuLineModel()
        addDispose(ioToMainThread(model0.getRandomProQNum(a.book_id, a.tab_key, a.years, a.chapter_ids, a.question_type, a.type, a.cut, a.app_id, a.app_type))
                .subscribe({ bean ->
                    val count = when (a.source) {
                        "collection" -> bean.coll_num
                        "wrong" -> bean.wrong_num
                        "finished" -> bean.do_num
                        "unfinished" -> bean.not_num
                        else -> bean.all_num
                    }.checkNullOrEmptyReturn0().toInt()
                    if (count <= 0) {
                        mView.randomQuestionFinish()
                        return@subscribe
                    }
                    val blue = SkinManager.get().getColor(R.color.blue_3982f7)
                    mView.changeLoadingQuestionLayout(SpanUtils().append("共 ").append("$count").setForegroundColor(blue)
                            .append(" 题符合您的指令，\n您的题量设定为 ").append(a.num.orEmpty()).setForegroundColor(blue)
                            .append(" 题，智能抽取中...").create())
                    val time = TimeUtils.getNowMills()
                    addDispose(ioToMainThread(model0.getRandomQuestion(a.book_id, a.tab_key, a.years, a.chapter_ids, a.question_type, a.type,
                            a.num, a.source, a.cut, a.is_first, a.app_id, a.app_type).map { toQuestions(it, a, model, time) })
                            .subscribe({
                                if (it.list.isNullOrEmpty()) mView.randomQuestionFinish() else open(it, a, model, time)
                            }, { fail(it) }))
                }, { fail(it) }))
    }

    private fun fail(e: Throwable) {
        mView.hideLoadingQuestionLayout()
        isRequest = false
        ToastUtils.showShort(WebManager.setThrowable(e))
    }

    /** The drawn questions in order, each with an empty answer row of this draw in the cache. */
    private fun toQuestions(bean: com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean, a: RandomAgainBean, model: String, time: Long): QuestionAndMutableBean {
        val list = ArrayList<QuestionBean>()
        bean.list?.forEach { oqb ->
            TransUtils.onlineQuestionBeanToQuestionBean(a.app_type, a.app_id, UserUtils.getUserIDByAppId(a.app_id), a.tab_key,
                    TiKuOnLineHelper.changeTabKeyToType(a.tab_key), oqb)?.let { q ->
                bean.answer_text?.lastOrNull { it.question_id == q.question_id }?.let {
                    q.answer_text = it.answer_text
                    q.answer_img = it.answer_file
                }
                q.s_num = (list.size + 1).toString()
                list.add(q)
                TransUtils.questionBeanToRDACacheBean(q, "", a.book_id, model, "", a.random_title, a.tab_key, a.app_id, a.app_type, time)?.let {
                    it.is_right = "0"
                    SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(it)
                }
            }
        }
        return QuestionAndMutableBean(list, bean.materials_list)
    }

    private fun open(q: QuestionAndMutableBean, a: RandomAgainBean, model: String, time: Long) {
        mView.hideLoadingQuestionLayout()
        isRequest = false
        if (a.is_first == "1") SpMMKVUtil.getInstance().encode(tryUseKey, true)
        QuestionConstants.setQuestionList(q.list)
        QuestionConstants.setMaterial(q.materials_list)
        val tabType = TiKuOnLineHelper.changeTabKeyToType(a.tab_key)
        if (model == "2") {
            // The exam model: a paper of one minute a question.
            ARouterUtils.getDetailRoute("", app_id = a.app_id, app_type = a.app_type, chapter_id = "", tab_type = tabType,
                    tab_key = a.tab_key, exam_type = "exam", duration = (q.list?.size ?: 0) * 60 * 1000L, book_id = a.book_id,
                    is_from_random = true, random_title = a.random_title.orEmpty(), random_time = time)
                    .navigation(mView.getCurrentContext())
        } else {
            ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                    .withString("title", a.random_title)
                    .withString("tab_key", a.tab_key)
                    .withString("tab_type", tabType)
                    .withString("book_id", a.book_id)
                    .withString("app_id", a.app_id)
                    .withString("app_type", a.app_type)
                    .withString("random_title", a.random_title)
                    .withLong("random_time", time)
                    .withString("wrong_type", "default")
                    .withString("answer_model", model)
                    .navigation(mView.getCurrentContext())
        }
    }

    override fun unlockSubject() {
        goToBuyRandom()
    }

    override fun commitRandomHistorySetting(isAccessibility: Boolean) {
        TiKuOnLineHelper.saveRDHistorySyn(isAccessibility)
    }

    /** The service that opens random practice, in the shop. */
    override fun goToBuyRandom() {
        ARouterUtils.goToShopDetailActivity(randomBean.service_id, 1, app_id, app_type, mView.getCurrentContext())
    }

    override fun goToHistory() {
        ARouter.getInstance().build("/online/RandomHistoryActivity")
                .withString("book_id", book_id)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation(mView.getCurrentContext())
    }

    override fun clearRequest() {
        isRequest = false
    }
}
