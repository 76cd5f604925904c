/*
 * Builds the chapter tree used to pick chapters for export. getBookChapter reads the home year
 * filter and the Bundle arguments, then picks one of four model requests. It walks the result to
 * set each node's depth and sum the top-level question counts before handing the list to the view.
 * changeCheckStatus pushes a check state down through a chapter's subtree. The parsed arguments
 * stay in public fields after the call.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookExportContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookExportPresenter : BasePresenter<BookExportContract.View>(), BookExportContract.Presenter {
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var year = ""
    var maxMinYear = ""
    var tabKey = "chapter"
    var fromType = ""
    var allQuestionCount = 0
    var bookId = ""
    var appId = ""
    var appType = ""
    var userId = ""
    var isCheckAll = false
    /**
     * 获取章节列表数据
     */
    override fun getBookChapter(data: Bundle?) {
        // A null bundle gives an empty list; no request is sent and the fields keep their old
        // values.
        if (data == null) {
            mView.showChapterList(arrayListOf())
        } else {
            val mYear = TiKuOnLineHelper.getHomeSelectYear()
            when {
                mYear.isNullOrEmpty() -> {
                    year = ""
                    maxMinYear = ""
                }
                // For example, "-2020" sets year to "-2020" and clears maxMinYear. "2018-2022"
                // splits into ["2018","2022"], clears year and sets maxMinYear to "2022,2018",
                // with the later year first.
                mYear.contains("-") -> if (mYear.startsWith("-")) {
                    year = mYear
                    maxMinYear = ""
                } else {
                    val years = mYear.split("-")
                    year = ""
                    if (years.size > 1) {
                        maxMinYear = "${years[1]},${years[0]}"
                    }
                }
                else -> {
                    year = mYear
                    maxMinYear = ""
                }
            }
            tabKey = data.getString("tab_key") ?: "chapter"
            // When no wrong_type is passed, the default "wrong" sends the request for the
            // wrong-question chapter list.
            fromType = data.getString("wrong_type") ?: "wrong"
            bookId = data.getString("book_id") ?: ""
            appId = detailAppId(data.getString("app_id"))
            appType = detailAppType(data.getString("app_type"))
            userId = UserUtils.Static.getUserIDByAppId(appId)
            // A book id that checkNullOrEmptyReturn0 does not turn into "0" selects the book
            // export chapter request; otherwise fromType chooses between the note, collection and
            // wrong lists.
            val disposable = (if (bookId.checkNullOrEmptyReturn0() != "0") {
                mModel.getExportBookChapter(appId, appType, userId, bookId, "2", "", "", "", "", "")
            } else {
                if (fromType == "note") {//笔记
                    mModel.getNoteChapterList(userId, appId, appType, tabKey, "", "", "")
                } else if (fromType == "collect") {//全部收藏
                    mModel.getCollChapterList(userId, appId, appType, tabKey, "", "", "")
                } else {//错题
                    mModel.getWrongChapterList(userId, appId, appType, tabKey, "", "", "", "")
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The total is reset before the walk because getLevel adds into this field, so
                // repeated loads would otherwise pile up.
                allQuestionCount = 0
                val mList = getLevel(0, it)
                mView.showChapterList(mList)
            }, {
                it.printStackTrace()
                mView.showChapterList(arrayListOf())
            })
            addDispose(disposable)
        }
    }

    /**
     * Recursively changes the items in place and returns the same list. Top-level items get level
     * 0 and each nested list is one deeper. Only top-level counts are summed: top items with
     * counts "12" and "8" give 20, however many children they have.
     */
    private fun getLevel(level: Int, mList: List<OnLineChapterBean>): List<OnLineChapterBean> {
        for (item in mList) {
            if (level == 0) {
                allQuestionCount += item.count.checkNullOrEmptyReturn0().toInt()
            }
            item.level = level
            // childNode points at the same list object when it is a MutableList, otherwise it is
            // null.
            item.childNode = item.list as? MutableList<OnLineChapterBean>
            if (item.list?.isNotEmpty() == true) {
                getLevel(level + 1, item.list ?: arrayListOf())
            }
        }
        return mList
    }

    /**
     * 改变选中状态
     */
    override fun changeCheckStatus(bean: OnLineChapterBean, isCheck: Boolean) {
        // Sets this node and every descendant to the same state recursively; the parent node is
        // left as it was.
        bean.is_checked = isCheck
        bean.list?.forEach {
            changeCheckStatus(it, isCheck)
        }
    }

    override fun exportPdf(chapter_ids: String, pdf_type: String, font_size: String) {
        mView.showWaitDialog("正在打包")
    }

    /**
     * 刷新数据
     */
    override fun refresh() {

    }

}
