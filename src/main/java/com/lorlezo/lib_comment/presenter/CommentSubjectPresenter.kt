/*
 * Loads the chapter tree for a comment tab and passes it to the view. initData fills the request
 * fields from the Bundle, so it must run before getData. getChapterList fetches on the io
 * scheduler and switches to the main thread. getLevel then annotates each node in place before the
 * list reaches showChapterList. A failure closes the dialog and reports loadFailed.
 */
package com.lorlezo.lib_comment.presenter

import android.os.Bundle

import com.lorlezo.lib_comment.contract.CommentSubjectContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("UNCHECKED_CAST")
class CommentSubjectPresenter : BasePresenter<CommentSubjectContract.View>(), CommentSubjectContract.Presenter {

    var app_id = ""
    var app_type = ""
    var tab_key = ""
    var tab_type = ""
    var user_id = ""
    var isRefreshData = false


    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        tab_key = bundle?.getString("tab_key") ?:""
        tab_type = bundle?.getString("tab_type") ?:""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        // user_id is looked up from app_id, so it can only be resolved after detailAppId has set
        // app_id.
        user_id = UserUtils.getUserIDByAppId(app_id)
    }


    override fun getData() {
        getChapterList()
    }


    private fun getChapterList() {
        val disposable = AllModelSingleton.getCommentModel()
                .getCollCommentChapter(app_id, app_type, tab_key, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isRefreshData = false
                    mView.hideDialog()
                    // Root chapters start at depth 0, and a null result becomes an empty list, so
                    // the view always receives a list.
                    val level = getLevel(0, it)
                    mView.showChapterList(level?.toMutableList() ?: ArrayList())
                }, {
                    mView.hideDialog()
                    mView.loadFailed()
                    it.printStackTrace()
                })
        addDispose(disposable)
    }

    // Walks the chapter tree, setting each node's depth and parsed answer counts
    private fun getLevel(lastLevel: Int, list: List<OnLineChapterBean>?): List<OnLineChapterBean>? {
        // A null input is returned as is; otherwise each node is changed in place and the same
        // list object is returned.
        return if (null == list) {
            list
        } else {
            list.forEach {
                it.level = lastLevel
                it.childNode = it.list as? MutableList<OnLineChapterBean>
                // A non-numeric count makes toInt throw inside the success callback, and RxJava
                // then routes that to the error callback.
                it.countInt = it.count.checkNullOrEmptyReturn0().toInt()
                it.rightCountInt = it.right_count.checkNullOrEmptyReturn0().toInt()
                it.wrongCountInt = it.wrong_count.checkNullOrEmptyReturn0().toInt()
                // For example, right_count "3" and wrong_count "2" give answerNumInt 5.
                it.answerNumInt = it.rightCountInt + it.wrongCountInt
                if (it.list.isNullOrEmpty().not()) {
                    // Children sit one level below their parent, so a grandchild of a root chapter
                    // gets level 2.
                    getLevel(lastLevel + 1, it.list)
                }
            }
            list
        }
    }
}
