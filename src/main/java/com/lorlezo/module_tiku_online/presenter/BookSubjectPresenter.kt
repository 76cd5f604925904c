/*
 * Drives a book's chapter tree screen. initData reads ids and flags from the launch bundle, and
 * getBookChapter builds its request arguments from the home year selection or from the filter
 * popup. getLevel walks the reply before the view shows it. changePopSelect stores the popup
 * choices, turns them into a summary label and reloads, while resetPopSelect clears them and
 * reloads. The pop fields, isFromWrong and isQuestionType decide which request slot each filter
 * fills, so initData must run before the first load.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookSubjectContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookSubjectPresenter : BasePresenter<BookSubjectContract.View>(), BookSubjectContract.Presenter {

    private var mModel = AllModelSingleton.iiKuLineModel
    var appId = ""
    var appType = ""
    var bookId = ""
    var year = ""
    var maxMinYear = ""
    var tabKey = "chapter"
    var isFromWrong = false
    var allNextChapterList = mutableListOf<NextChapterBean>()
    /**
     * Holds the sum of the top-level chapter counts only and is rebuilt on each reply. A null or
     * empty count adds 0.
     */
    var allQuestionCount = 0

    var popCutStr = ""
    var popYearTag = "all"
    var popYearStr = ""
    var popTypeStr = ""
    var popWrongStr = ""

    override fun refresh() {

    }

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        tabKey = emptyWithDefault(bundle?.getString("tab_key"), "chapter")
        isFromWrong = bundle?.getString("wrong_type") == "wrong"
        bookId = bundle?.getString("book_id") ?: ""
        isQuestionType = TiKuOnLineHelper.getSelectQuestionType(appType).key == "questionType"
    }

    override fun getBookChapter() {
        allNextChapterList.clear()
        val selectYear = TiKuOnLineHelper.getHomeSelectYear()
        if (selectYear.isNullOrEmpty()) {
            year = ""
            maxMinYear = ""
        } else {
            // A value such as "2018-2016" splits into ["2018","2016"] and becomes maxMinYear
            // "2016,2018" with an empty year. A value such as "2017", or one starting with "-", is
            // kept as year unchanged.
            if (selectYear.contains("-") && !selectYear.startsWith("-")) { //2018-2016  区间
                val result = selectYear.split("-")
                year = ""
                maxMinYear = if (result.size > 1) "${result[1]},${result[0]}" else ""
            } else { // 单个年份
                year = selectYear
                maxMinYear = ""
            }
        }
        // On the wrong-question path the popup year replaces the home year. A comma list such as
        // "2016,2018" goes in the range slot, a single year goes in the year slot, and the three
        // home vod flags are sent empty.
        val disposable = mModel.getBookChapter(appId, appType,
                UserUtils.getUserIDByAppId(appId),
                bookId,
                if (isFromWrong) "2" else "1",
                if (isFromWrong) if (popYearStr.contains(",")) "" else popYearStr else year,
                if (isFromWrong) "" else TiKuOnLineHelper.getHomeSelectIsVod(tabKey),
                if (isFromWrong) "" else TiKuOnLineHelper.getHomeSelectIsCaseVod(tabKey),
                if (isFromWrong) "" else TiKuOnLineHelper.getHomeSelectIsHighVod(tabKey),
                if (isFromWrong) if (popYearStr.contains(",")) popYearStr else "" else maxMinYear,
                popCutStr,
                popWrongStr,
                if (isQuestionType) popTypeStr else "",
                if (isQuestionType) "" else popTypeStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs on the main thread after observeOn, so allQuestionCount and
                    // allNextChapterList are rebuilt from this answer alone before showChapterList
                    // is called, even when an earlier request is still in flight.
                    allNextChapterList.clear()
                    allQuestionCount = 0
                    // The walk starts at depth 0 with no parent, so leaves at the root get no
                    // parent fields.
                    getLevel(0, it, null)
                }
                .subscribe(
                        {
                            mView.showChapterList(it)
                        },
                        {
                            it.printStackTrace()
                            mView.showChapterList(ArrayList())
                        }
                )
        addDispose(disposable)
    }

    override fun changePopSelect(cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String) {
        popCutStr = cutTemp
        popYearTag = yearTag
        popYearStr = yearTemp
        popTypeStr = typeTemp
        popWrongStr = wrongTemp
        val result = mutableListOf<String>()
        if (popCutStr == "1") {
            result.add("未斩的")
        } else if (popCutStr == "2") {
            result.add("已斩的")
        }
        if (popYearTag != "all" && popYearStr.checkNotEmpty()) {
            // With a "select" tag, "2016,2018" is shown as "2018-2016", last value first. Any
            // other tag, or a value without a comma, is turned into text by the helper.
            if (popYearTag == "select" && popYearStr.contains(",")) {
                val temps = popYearStr.split(",")
                result.add("${temps.lastOrNull()}-${temps.firstOrNull()}")
            } else {
                result.add(TiKuOnLineHelper.getYearStringByYear(popYearStr))
            }
        }
        if (popTypeStr != "") {
            result.add(TiKuOnLineHelper.getTypeNameByType(popTypeStr))
        }
        when (popWrongStr) {
            "1" -> result.add("错1次")
            "2" -> result.add("错2次")
            "3" -> result.add("错3次及以上")
        }
        // The label depends only on the stored choices. The reload below then refetches using
        // those same fields.
        if (result.isEmpty()) {
            mView.showSiftLayout("您可以对题目进行筛选后再导出，点此筛选", false)
        } else {
            mView.showSiftLayout("已筛选：${result.joinToString(separator = "、") { it }}", false)
        }
        getBookChapter()
    }

    override fun resetPopSelect() {
        popCutStr = ""
        popYearTag = "all"
        popYearStr = ""
        popTypeStr = ""
        popWrongStr = ""
        getBookChapter()
    }

    /**
     * Set in initData. When true, popTypeStr is sent as the second-to-last request argument, and
     * when false as the last.
     */
    var isQuestionType = false
    /**
     * Sets the flag on the bean and then, depth first, on every descendant in list. A null list
     * ends the recursion.
     */
    override fun changeCheckStatus(bean: BookChapterBean, isCheck: Boolean) {
        bean._checked = isCheck
        bean.list?.forEach {
            changeCheckStatus(it, isCheck)
        }
    }

    // Assigns levels recursively and collects the leaf chapters into allNextChapterList
    private fun getLevel(lastLevel: Int, mList: List<BookChapterBean>, parent: BookChapterBean?) {
        // Each item's level is its depth. An item with a null or empty list becomes a
        // NextChapterBean holding its id, title, count (default "0"), depth and, when nested, its
        // parent's id and title. Any other item is walked at depth plus one. For example, root A
        // with count "5" and a single childless child B gives allQuestionCount 5 and one entry for
        // B at level 1 with parent A.
        for (item in mList) {
            if (lastLevel == 0) {
                allQuestionCount += item.count.checkNullOrEmptyReturn0().toInt()
            }
            item.level = lastLevel
            item.childNode = item.list
            if (item.list.isNullOrEmpty()) {
                val next = NextChapterBean()
                next.chapter_id = item.chapter_id ?: ""
                next.chapter_name = item.title ?: ""
                next.chapter_id = item.chapter_id ?: "0"
                next.chapter_name = item.title ?: ""
                if (parent != null) {
                    next.parent_id = parent.chapter_id ?: ""
                    next.parent_name = parent.title ?: ""
                    next._unlock = true
                } else {
                    next._unlock = true
                }
                next.level = lastLevel
                next.count = item.count ?: "0"
                allNextChapterList.add(next)
            } else {
                getLevel(lastLevel + 1, item.list ?: ArrayList(), item)
            }
        }
    }

}
