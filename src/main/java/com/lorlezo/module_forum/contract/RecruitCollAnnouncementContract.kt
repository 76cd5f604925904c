/*
 * Contract for grouped recruitment notices. The View receives RecruitAnnouncementGroupBean groups
 * with no haveMore flag, and a keyword can restart the list.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementGroupBean

interface RecruitCollAnnouncementContract {
    interface View : IBaseView {
        fun showRecruitNoticeList(list:List<RecruitAnnouncementGroupBean>)

    }

    interface Presenter : IPresenter<View> {
        fun refreshNoticeList(keyword: String)
        fun getRecruitNoticeList(isLoadMore: Boolean)
    }
}
