/*
 * Loads one of two activity leaderboards for the bound view. initData reads a type code and the
 * app identifiers from the launch Bundle, and getRankData uses that type to choose the query. A
 * type of 5 requests getAllActiveRank and any other value requests getContinuouslyActiveRank. Both
 * results reach the view the same way: the caller's own position when present, then the list.
 * initData must run before getRankData, because the query reads the fields it sets.
 */
package com.lorlezo.module_my.presenter.rank

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.rank.RankActiveContract

class RankActivePresenter : BasePresenter<RankActiveContract.View>(), RankActiveContract.Presenter {

    /**
     * Stays 0 when there is no Bundle or no int under the key, which sends getRankData down the
     * continuous branch.
     */
    var type = 0
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        type = bundle?.getInt("from_type_") ?: 0
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getRankData() {
        if (type == 5) {
            addDispose(AllModelSingleton.getTKDailyModel().getAllActiveRank(appId, appType)
                    .ioToMainThread()
                    .subscribe({
                        // mySort is forwarded only when non-null. The list is always forwarded,
                        // and a null list becomes an empty one.
                        if (it.mySort != null) {
                            mView.showMyRank(it.mySort!!)
                        }
                        mView.showRankList(it.list ?: arrayListOf())
                    }, {
                        // On error the view gets an empty list and no own rank, so a failure looks
                        // the same as an empty board.
                        mView.showRankList(arrayListOf())
                    }))
        } else {
            addDispose(AllModelSingleton.getTKDailyModel().getContinuouslyActiveRank(appId, appType)
                    .ioToMainThread()
                    .subscribe({
                        if (it.mySort != null) {
                            mView.showMyRank(it.mySort!!)
                        }
                        mView.showRankList(it.list ?: arrayListOf())
                    }, {
                        mView.showRankList(arrayListOf())
                    }))
        }
    }

    override fun refresh() {

    }
}
