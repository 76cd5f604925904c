/*
 * Declares a ranking contract in which the presenter fetches rank data, unlocks another ranking by
 * a type string, and navigates. The view shows rank and total for three scopes, four header
 * scores, a location string and the unlock result.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface NewRankContract {
    interface View : IBaseView {
        fun showAllData(myRank: String?, total: String?)
        fun showHospitalData(myRank: String?, total: String?)
        fun showMajorData(myRank: String?, total: String?)
        fun showChiShiTopHeaderData(score1: String?, score2: String?, score3: String?, score4: String?)
        fun showWhere(where: String)
        fun unlockOther(bean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View> {
        fun getRankData()
        fun unlockOther(type: String)
        fun goRanking()
        fun goOtherRank()
    }
}
