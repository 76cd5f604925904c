/*
 * Loads the chapter tree for a cut-question tab and clears questions by chapter. initData must run
 * first, because every request reads the tab, app and user fields it fills from the Bundle.
 * getData fetches the chapters and stamps each node of the tree with its depth, tab type, child
 * list and numeric count through getLevel. It then hands the result to the view on the main
 * thread. clearChapters sends the chosen chapter ids to the server and reloads the tree on
 * success.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CutQuestionItemContract
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CutQuestionItemPresenter : BasePresenter<CutQuestionItemContract.View>(), CutQuestionItemContract.Presenter {

    var app_id: String = ""
    var app_type: String = ""
    var user_id: String = ""
    var tab_type: String = ""
    var tab_key: String = ""

    /**
     * A missing bundle or key leaves the tab fields as empty strings; user_id is looked up from
     * app_id, so this order must stay.
     */
    override fun initData(bundle: Bundle?) {
        tab_type = bundle?.getString("tab_type")?:""
        tab_key = bundle?.getString("tab_key")?:""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        user_id = UserUtils.getUserIDByAppId(app_id)
    }

    override fun getData() {
        getChapterList()
    }

    override fun refresh() {

    }

    private fun getChapterList() {
        val disposable =
                AllModelSingleton.getIiKuLineModel().getCutQuestionChapters(tab_key, app_id, app_type)
                        .subscribeOn(Schedulers.io())
                        .flatMap { t -> ObservableSource<List<OnLineChapterBean>> { e -> e.onNext(getLevel(0, t)); e.onComplete() } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.hideDialog()
                            mView.showChapterList(it)
                        }, {
                            // On failure the view still receives an empty list, so the dialog
                            // closes and stale chapters are replaced.
                            mView.hideDialog()
                            mView.showChapterList(arrayListOf())
                            it.printStackTrace()
                        })
        addDispose(disposable)
    }

    /**
     * 递归设置层级。
     */
    private fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>): List<OnLineChapterBean> {
        // Mutates nodes in place and returns the same list: roots get lastLevel 0, their children
        // 1, grandchildren 2, and so on, with each nested list recursed with lastLevel + 1.
        mList.forEach {
            it.level = lastLevel
            it.tab_type = tab_type
            // childNode shares the same list object when it is a MutableList; otherwise the cast
            // yields null.
            it.childNode = it.list as? MutableList<OnLineChapterBean>
            // A null or empty count becomes 0; any other value is parsed with toInt.
            it.countInt = if (it.count.isNullOrEmpty()) {
                0
            } else {
                it.count!!.toInt()
            }
            if (!it.list.isNullOrEmpty()){
                getLevel(lastLevel + 1, it.list?:arrayListOf())
            }
        }
        return mList
    }

    override fun clearChapters(chapterList: List<OnLineChapterBean>) {
        mView.showWaitDialog("")
        // Chapter ids are sent as one comma-separated string, e.g. ids 3, 7 and 12 become
        // "3,7,12".
        val join = chapterList.joinToString(",") {
            it.chapter_id.toString()
        }
        val disposable =
            AllModelSingleton.getIiKuLineModel()
                .clearCutQuestionByChapter(join, tab_key, user_id, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A successful clear simply reloads the tree; the wait dialog opened above is
                    // closed by the reload's own callbacks.
                    getData()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
