/*
 * Contract for a paged recruitment notice list. An initial list and appended pages arrive through
 * separate callbacks, each with a haveMore flag.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementItemBean

interface RecruitAnnouncementContract {
    interface View : IBaseView {
        fun showRecruitNoticeList(list:List<RecruitAnnouncementItemBean>,haveMore:Boolean)
        fun showMoreData(list:List<RecruitAnnouncementItemBean>,haveMore:Boolean)

    }

    interface Presenter : IPresenter<View> {
        fun getRecruitNoticeList(isLoadMore:Boolean)
        /**
         * Only cityCode is nullable; keyword and status are always supplied.
         */
        fun refreshNoticeList(keyword: String, cityCode: String?, status: String)
        fun loadMoreNoticeList()
    }
}
