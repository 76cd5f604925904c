/*
 * Loads the circle search screen in two chained requests, first the child tabs for a config id and
 * then the hot search terms. Both lists and the locally stored search history reach the view in a
 * single call. A failed request is replaced by an empty list, so each getChildTab call ends in
 * exactly one configChildTab call, whether the requests succeed or fail.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ForumSearchCircleContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumSearchCirclePresenter : BasePresenter<ForumSearchCircleContract.View>(),
    ForumSearchCircleContract.Presenter {
    override fun refresh() {
    }

    override fun getChildTab(configId: String, appId: String, appType: String) {
        addDispose(
            AllModelSingleton.getForumModel().getForumChildTab(configId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A tab whose is_all is "1" gets is_drag "1"; every other tab gets "2".
                    it.forEach { forumChildTabBean ->
                        forumChildTabBean.is_drag = if (forumChildTabBean.is_all == "1") "1" else "2"
                    }
                    getHotSearchTag(configId, appId, appType, it)
                }, {
                    // A tab failure still goes on to the hot search request, with no tabs.
                    getHotSearchTag(configId, appId, appType, arrayListOf())
                })
        )
    }

    private fun getHotSearchTag(
        configId: String,
        appId: String,
        appType: String,
        list: List<ForumChildTabBean>
    ) {
        // History is read for this config id before the request starts, so it reflects the stored
        // state at call time.
        val circleSearchHistory = TiKuOnLineHelper.getCircleSearchHistory(configId)
        addDispose(
            AllModelSingleton.getForumModel().getCircleHotSearch(configId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.configChildTab(list, it, circleSearchHistory)
                }, {
                    mView.configChildTab(list, arrayListOf(), circleSearchHistory)
                })
        )
    }
}
