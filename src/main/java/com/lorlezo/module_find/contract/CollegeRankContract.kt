/*
 * Declares a school-scoped ranking contract. The presenter fetches a rank list and the user's rank
 * by two ids. The view shows those, a school name or a prompt to edit user info.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData

interface CollegeRankContract {
    interface View : IBaseView {
        fun showNeedEditUserInfo()
        fun showSchoolName(name: String)
        fun setRankData(rankDataList: ArrayList<RankItemData>)
        fun setUserRank(userRank: UserRankData)
    }

    interface Presenter : IPresenter<View> {
        fun getPostgraduateRank()
        fun getUserRank(colleageID: String, postGraduateID: String)
    }
}
