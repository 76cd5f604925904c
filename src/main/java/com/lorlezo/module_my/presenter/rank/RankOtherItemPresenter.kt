/*
 * Fetches one category leaderboard for a chosen period and pushes it to the view. initData reads
 * the category code, the period code and the app identifiers from the Bundle. getRankData then
 * maps the category to a model query and delivers the result the same way as the activity board:
 * own rank if present, then the list, or an empty list on error. Categories 2, 4 and every other
 * non-1 value all use getOtherRank and differ only in the count field name passed.
 */
package com.lorlezo.module_my.presenter.rank

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.rank.RankOtherItemContract

class RankOtherItemPresenter : BasePresenter<RankOtherItemContract.View>(), RankOtherItemContract.Presenter {

    var type = 0
    var dateType = ""
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        type = bundle?.getInt("from_type_") ?: 0
        // The Bundle value goes through emptyWithDefault with "1" as the default, and the result
        // is passed unchanged to every query below as the period.
        dateType = bundle?.getString("rank_type").emptyWithDefault("1")
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getRankData() {
        // 1 刷题榜，2 发帖榜，4 获赞榜，其余按评论数排行
        val result = when (type) {
            1 -> {
                AllModelSingleton.getTKDailyModel().getDoQuestionRank(dateType, appId, appType)
            }
            2 -> {
                AllModelSingleton.getTKDailyModel().getOtherRank(dateType, "forum_count", appId, appType)
            }
            4 -> {
                AllModelSingleton.getTKDailyModel().getOtherRank(dateType, "digg_count", appId, appType)
            }
            else -> {
                AllModelSingleton.getTKDailyModel().getOtherRank(dateType, "comment_count", appId, appType)
            }
        }
        // All branches share one subscription, so delivery to the view does not depend on the
        // category.
        addDispose(result.ioToMainThread()
                .subscribe({
                    if (it.mySort != null) {
                        mView.showMyRank(it.mySort!!)
                    }
                    mView.showRankList(it.list ?: arrayListOf())
                }, {
                    mView.showRankList(arrayListOf())
                }))
    }

    override fun refresh() {

    }
}
