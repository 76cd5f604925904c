/*
 * Pairs a View with a Presenter typed against it. The View can hide its search layout or show a
 * list of RecruitOccupationGroupBean groups. The Presenter can fetch the list, with a load-more
 * flag, or refresh it for a keyword.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationGroupBean

/**
 *
 * Describe : 岗位收藏（职业）
 */
interface RecruitCollOccupationContract{


    interface View: IBaseView {

        fun hideSearchLayout()

        fun showRecruitStationList(mutableList: MutableList<RecruitOccupationGroupBean>)

    }
    interface Presenter: IPresenter<View>{
        fun getRecruitStationList(isLoadMore:Boolean)

        fun refreshStationList(keyword: String)
    }

}
