/*
 * Pairs an occupation-list View with a Presenter typed against it. The Presenter declares four
 * calls: a refresh taking a keyword, an optional city code and a status, a fetch with a load-more
 * flag, a load-more call, and a collect-status change for one bean. The View receives a full list
 * or an extra page, each with a boolean, a changed item, or a request to hide search.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean

/**
 *
 * Describe : 招聘首页-岗位
 */
interface RecruitOccupationContract{


    interface View: IBaseView {
        fun showRecruitStationList(mutableList: List<RecruitOccupationItemBean>,isMoreData: Boolean)

        fun showMoreData(mutableList: List<RecruitOccupationItemBean>,isCanLoad:Boolean)

        fun changeCollStatusSuccess(recruitOccupationItemBean: RecruitOccupationItemBean)

        fun hideSearchLayout()
    }
    interface Presenter: IPresenter<View>{
        //刷新数据
        fun refreshStationList(keyword: String, cityCode: String?, status: String)

        //获取岗位列表
        fun getRecruitStationList(isLoadMore: Boolean)

        //加载更多岗位列表
        fun loadMoreStationList()

        //更改岗位收藏状态
        fun changeCollStatus(bean: RecruitOccupationItemBean)
    }

}
