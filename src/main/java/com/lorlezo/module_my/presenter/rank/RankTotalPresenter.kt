/*
 * Builds the tabbed all-leaderboards screen from a single request. initData stores the app
 * identifiers. refresh then fetches every ranking at once and wraps each non-empty category in an
 * AppAllRankGroupBean tagged with a numeric type, paired with a tab title. The tab list and the
 * group list are filled in step, so their indices match, and the view receives both together. On
 * failure the error is shown as a toast and the view is asked to finish.
 */
package com.lorlezo.module_my.presenter.rank

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.AppAllRankGroupBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.rank.RankTotalContract

/**
 * 功能介绍：总排行榜
 */
class RankTotalPresenter : BasePresenter<RankTotalContract.View>(), RankTotalContract.Presenter {

    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        addDispose(AllModelSingleton.getTKDailyModel().getAllRank(appId, appType)
                .ioToMainThread()
                .subscribe({
                    // data and tab must keep the same length and order, because every block below
                    // adds to both or to neither.
                    val data = arrayListOf<AppAllRankGroupBean>()
                    val tab = arrayListOf<String>()
                    // Null or empty categories are skipped, so tab positions shift. For example,
                    // if only the comment and like lists have entries, data holds types 3 and 4 at
                    // indices 0 and 1.
                    if (!it.shuatisort.isNullOrEmpty()) {
                        AppAllRankGroupBean().run {
                            // These numbers line up with the from_type_ codes the other rank
                            // presenters branch on. There, 1 selects the question ranking, 2 the
                            // post ranking and 4 the like ranking, while 5 picks the cumulative
                            // activity query.
                            type = 1
                            childList = it.shuatisort
                            data.add(this)
                            tab.add("刷题榜")
                        }
                    }
                    if (!it.fatiesort.isNullOrEmpty()) {
                        AppAllRankGroupBean().run {
                            type = 2
                            childList = it.fatiesort
                            data.add(this)
                            tab.add("发帖榜")
                        }
                    }
                    if (!it.pinglunsort.isNullOrEmpty()) {
                        AppAllRankGroupBean().run {
                            type = 3
                            childList = it.pinglunsort
                            data.add(this)
                            tab.add("评论榜")
                        }
                    }
                    if (!it.huozansort.isNullOrEmpty()) {
                        AppAllRankGroupBean().run {
                            type = 4
                            childList = it.huozansort
                            data.add(this)
                            tab.add("获赞榜")
                        }
                    }
                    if (!it.leijihuoyuesort.isNullOrEmpty()) {
                        AppAllRankGroupBean().run {
                            type = 5
                            childList = it.leijihuoyuesort
                            data.add(this)
                            tab.add("累计活跃榜")
                        }
                    }
                    if (!it.lianxuhuoyuesort.isNullOrEmpty()) {
                        AppAllRankGroupBean().run {
                            type = 6
                            childList = it.lianxuhuoyuesort
                            data.add(this)
                            tab.add("连续活跃榜")
                        }
                    }
                    // When every category is empty the view is not called at all, unlike the error
                    // path, which closes the screen.
                    if (data.isNotEmpty()) {
                        mView.showTabAndList(tab, data)
                    }
                }, {
                    // WebManager.setThrowable turns the error into the toast text before the view
                    // is told to finish.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.finishActivityLater()
                }))
    }
}
