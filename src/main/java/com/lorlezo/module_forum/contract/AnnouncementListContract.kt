/*
 * Declares the roles for a paged list of recruitment announcements, where both list callbacks
 * carry a haveMore flag telling the view whether further pages exist. showHospitalAbout passes
 * name, level and location separately, and each may be null.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementItemBean

interface AnnouncementListContract  {

    interface View: IBaseView {
        fun showRecruitNoticeList(list: List<RecruitAnnouncementItemBean>,haveMore: Boolean)
        fun showMoreData(list: List<RecruitAnnouncementItemBean>,haveMore: Boolean)
        fun showHospitalAbout(name: String?,
                              level: String?,
                              location: String?)
    }

    interface Presenter: IPresenter<View> {
        /**
         * Takes a load-more flag, while the two parameterless methods below give separate refresh
         * and load-more entry points.
         */
        fun getRecruitNoticeList(isLoadMore: Boolean)


        fun refreshNoticeList()
        fun loadMoreNoticeList()
    }
}
