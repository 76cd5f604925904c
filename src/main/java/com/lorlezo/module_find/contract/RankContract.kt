/*
 * Declares a ranking contract where the presenter fetches the full rank list and a user's rank by
 * two ids and an is_school String. The view shows either result or a prompt to edit user info.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData

interface RankContract {
    interface View : IBaseView {
        fun showNeedEditUserInfo()
        fun setRankData(rankDataList: ArrayList<RankItemData>)
        fun setUserRank(userRank: UserRankData)
    }

    interface Presenter : IPresenter<View> {
        fun getAllRank()
        fun getUserRank(collegeID: String, postGraduateID: String, is_school: String)
    }
}
