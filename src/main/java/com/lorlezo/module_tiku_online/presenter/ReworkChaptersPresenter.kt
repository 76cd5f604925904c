/*
 * Loads a chapter tree from one of three sources (a sheet, a book, or a question bank tab),
 * filtered by a wrong, collect or default mode. It converts that tree into ReworkChapter items for
 * the view, then clears the questions of the chapters the user picks. initData must run first,
 * because refresh and clearChapters read the fields it fills from the Bundle. In refresh, each
 * source's Observable is flat-mapped on the io scheduler, with depth scans setting maxLevel before
 * the book and bank conversions; the view gets the result, or an empty list on error, on the main
 * thread. clearChapters reuses tabKey, wrongType, bookId and maxLevel to build its request and, on
 * success, posts an EventBus string and closes the screen.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ReworkChaptersContract

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class ReworkChaptersPresenter : BasePresenter<ReworkChaptersContract.View>(), ReworkChaptersContract.Presenter {

    /**
     * Deepest child level found by maxLevel or maxBookLevel, counted from 0 for the top list. The
     * scans only ever raise it, and clearChapters sends "2" when it is above 0 and "1" otherwise.
     */
    var maxLevel = 0
    var appId = ""
    var appType = ""
    var tabKey = ""
    var sheetId = ""
    var sheetTypeId = ""
    var bookId = ""
    var wrongType = ""

    /**
     * Missing Bundle keys fall back: tabKey, sheetId and sheetTypeId to "", wrongType to
     * "default", while app id, app type and bookId go through the lib_model helpers.
     */
    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        tabKey = bundle?.getString("tab_key") ?: ""
        sheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        // refresh and clearChapters treat bookId "0" as no book, so this helper's result decides
        // between the book request and the tab-wide chapter list.
        bookId = checkNullOrEmptyReturn0(bundle?.getString("book_id"))
        wrongType = bundle?.getString("wrong_type")?:"default"
    }

    override fun refresh()  {
        mView.showWaitDialog("")
        // tabKey "sheet" loads sheet chapters; otherwise a bookId other than "0" loads book
        // chapters, and anything else loads the tab's chapter list for the current mode.
        if (tabKey == "sheet"){
            // Only the two flag arguments before sheetTypeId change with the mode: "0","1" for
            // wrong, "1","0" for collect, and "0","0" for default or any other value.
            val observable = when(wrongType){
                "wrong" -> {
                    AllModelSingleton.getIiKuLineModel().getSheetChapter(sheetId, "0", "1", sheetTypeId, "", appId, appType)
                }
                "collect" -> {
                    AllModelSingleton.getIiKuLineModel().getSheetChapter(sheetId, "1", "0", sheetTypeId, "", appId, appType)
                }
                else -> {
                    AllModelSingleton.getIiKuLineModel().getSheetChapter(sheetId, "0", "0", sheetTypeId, "", appId, appType)
                }
            }.flatMap { sheetChapter ->
                ObservableSource<List<ReworkChapter>> {
                    val newList = arrayListOf<ReworkChapter>()
                    // Sheet chapters need no depth scan, because changeSheetChapter decides group
                    // or leaf from whether each node has children.
                    changeSheetChapter(sheetChapter.chapter_list as MutableList<SheetChapter>, newList, 0)
                    it.onNext(newList)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showChapterList(it)
                    },{
                        // A failed request still reaches the view, as an empty list.
                        mView.showChapterList(arrayListOf())
                    })
            addDispose(observable)
        }else{
            if (bookId != "0"){
                // The mode argument here is "2" for wrong and "1" for collect or default.
                val observable = AllModelSingleton.getIiKuLineModel().getBookChapter(
                        appId,
                        appType,
                        UserUtils.getUserIDByAppId(appId),
                        bookId,
                        if (wrongType == "wrong") "2" else "1",
                        "", "", "", "","")
                        .flatMap { result ->
                            ObservableSource<List<ReworkChapter>> {
                                // maxBookLevel must run before changeBookChapter, which compares
                                // each depth with maxLevel to choose group or leaf.
                                maxBookLevel(result, 0)
                                val newList = arrayListOf<ReworkChapter>()
                                changeBookChapter(result, newList,0)
                                it.onNext(newList)
                            }
                        }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showChapterList(it)
                        },{
                            it.printStackTrace()
                            mView.showChapterList(arrayListOf())
                        })
                addDispose(observable)
            }else {
                val observable = when(wrongType){
                    "wrong" -> {
                        AllModelSingleton.getIiKuLineModel().getWrongChapterList(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey,"","","","")
                    }
                    "collect" -> {
                        AllModelSingleton.getIiKuLineModel().getCollChapterList(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey,"","","")
                    }
                    else -> {
                        AllModelSingleton.getIiKuLineModel().getHomeChapterList(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey,"","0","0","0","","")
                    }
                }.flatMap { result ->
                    ObservableSource<List<ReworkChapter>> {
                        // Same order as for books: maxLevel has to be set before changeTiKuChapter
                        // reads it.
                        maxLevel(result, 0)
                        val newList = arrayListOf<ReworkChapter>()
                        changeTiKuChapter(result, newList,0)
                        it.onNext(newList)
                    }
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showChapterList(it)
                        },{
                            mView.showChapterList(arrayListOf())
                        })
                addDispose(observable)
            }
        }

    }

    override fun clearChapters(list: List<ReworkChapter>) {
        mView.showWaitDialog("")
        // Ids are joined with commas, so chapters "12" and "15" give "12,15".
        val ids = list.joinToString (","){ it.chapter_id}
        val observable = if (tabKey == "sheet"){
            // wrong and collect pass through as the mode; default or any other value is sent as
            // "".
            AllModelSingleton.getIiKuLineModel().clearSheetChapterQ(sheetId, ids ,
                    when(wrongType){
                        "wrong" -> { "wrong" }
                        "collect" -> { "collect" }
                        else -> { "" }
                    }, UserUtils.getUserIDByAppId(appId), appId, appType)
        }else{
            // bookId "0" is sent as null, so no book id goes with a tab-wide list.
            AllModelSingleton.getIiKuLineModel().clearTKChapterQ(
                    ids,
                    tabKey,
                    if (maxLevel > 0) "2" else "1",
                    when(wrongType){
                        "wrong" -> { "wrong" }
                        "collect" -> { "collect" }
                        else -> { "" }
                    },
                    UserUtils.getUserIDByAppId(appId), appId, appType,
                    if (bookId == "0")  null else bookId)
        }
        val ob1 = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // On success the event is posted and then the view is closed; on failure the
                    // screen stays open with a toast built by WebManager.setThrowable.
                    if (tabKey == "sheet"){
                        EventBus.getDefault().post("CLEAR_SHEET_MORE_CHAPTER")
                    }else{
                        EventBus.getDefault().post("CLEAR_TK_MORE_CHAPTER")
                    }
                    mView.finishActivity()
                },{
                    mView.hideDialog()
                    WebManager.setThrowable(it).apply {
                        ToastUtils.showShort(this)
                    }
                })
        addDispose(ob1)
    }

    /**
     * Recursively copies sheet chapters into ReworkChapter nodes, with item_level set to the
     * depth. A node with children becomes a group (item_type 0) whose own list is filled from
     * them, and a node without children becomes a leaf (item_type 1). Null input adds nothing.
     */
    private fun changeSheetChapter(pList: List<SheetChapter>?, list: MutableList<ReworkChapter>, level: Int){
        if (pList != null) {
            pList.forEach {
                val newBean = ReworkChapter().apply {
                    chapter_id = it.chapter_id
                    title = it.title
                    this.list = arrayListOf()
                    item_level = level
                }
                if (!it.chapter_list.isNullOrEmpty()) {
                    newBean.item_type = 0
                    changeSheetChapter(it.chapter_list, newBean.list, level + 1)
                } else {
                    newBean.item_type = 1
                }
                list.add(newBean)
            }
        }
    }

    // Levels above maxLevel become groups (type 0), the deepest level becomes leaves (type 1)
    private fun changeTiKuChapter(pList: List<OnLineChapterBean>?, list: MutableList<ReworkChapter>, level: Int){
        if (pList != null) {
            pList.forEach {
                val newBean = ReworkChapter().apply {
                    chapter_id = it.chapter_id?:""
                    title = it.title?:""
                    this.list = arrayListOf()
                    item_level = level
                }
                // Example with maxLevel 1: top chapters A (children A1, A2) and B (no children)
                // both become groups at level 0, B with an empty list, and A1 and A2 become leaves
                // at level 1. Unlike the sheet conversion, depth alone decides the type.
                if (level < maxLevel) {
                    newBean.item_type = 0
                    changeTiKuChapter(it.list, newBean.list, level + 1)
                } else {
                    newBean.item_type = 1
                }
                list.add(newBean)
            }
        }
    }
    /**
     * Same conversion as changeTiKuChapter, for BookChapterBean, using the maxLevel set by
     * maxBookLevel.
     */
    private fun changeBookChapter(pList: List<BookChapterBean>?, list: MutableList<ReworkChapter>, level: Int){
        if (pList != null) {
            pList.forEach {
                val newBean = ReworkChapter().apply {
                    chapter_id = it.chapter_id?:""
                    title = it.title?:""
                    this.list = arrayListOf()
                    item_level = level
                }
                if (level < maxLevel) {
                    newBean.item_type = 0
                    changeBookChapter(it.list, newBean.list, level + 1)
                } else {
                    newBean.item_type = 1
                }
                list.add(newBean)
            }
        }
    }

    /**
     * Walks the book tree depth-first, raising maxLevel to the deepest level reached. A deeper
     * level is entered only through a node with a non-empty list, so a flat list leaves maxLevel
     * at 0 and one layer of children gives 1.
     */
    private fun maxBookLevel(pList: List<BookChapterBean>?, level: Int) {
        if (maxLevel < level) {
            maxLevel = level
        }
        if (pList != null) {
            pList.forEach {
                if (!it.list.isNullOrEmpty()) {
                    maxBookLevel(it.list, level + 1)
                }
            }
        }
    }
    /**
     * Same scan as maxBookLevel, for OnLineChapterBean; refresh runs it before changeTiKuChapter.
     */
    private fun maxLevel(pList: List<OnLineChapterBean>?, level: Int) {
        if (maxLevel < level) {
            maxLevel = level
        }
        if (pList != null) {
            pList.forEach {
                if (!it.list.isNullOrEmpty()) {
                    maxLevel(it.list, level + 1)
                }
            }
        }
    }

}
