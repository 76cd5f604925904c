/*
 * Loads recruitment notices page by page, filtered by keyword, city code and status.
 * refreshNoticeList stores the filters and resets the page before loading. loadMoreNoticeList
 * reuses the stored filters with the current page. The page advances only after a successful
 * response, so a failed load-more asks for the same page next time.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.RecruitAnnouncementContract

class RecruitAnnouncementPresenter : BasePresenter<RecruitAnnouncementContract.View>(),
    RecruitAnnouncementContract.Presenter {
    override fun refresh() {
    }


    /**
     * Filters are kept between calls so load-more requests repeat the last refresh's query.
     */
    var keyword = ""
    var cityCode: String? = ""
    var status = ""
    private var appId = ""
    private var appType = ""
    /**
     * Holds the next page to request and the page size used for the has-more check.
     */
    private var pageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refreshNoticeList(keyword: String, cityCode: String?, status: String) {
        this.keyword = keyword
        this.cityCode = cityCode
        this.status = status
        pageInfo.reset()
        getRecruitNoticeList(false)
    }

    override fun loadMoreNoticeList() {
        getRecruitNoticeList(true)
    }

    override fun getRecruitNoticeList(isLoadMore: Boolean) {
        addDispose(
            AllModelSingleton.getForumModel()
                .getRecruitNoticeList(
                    cityCode,
                    status, "", "0", keyword, pageInfo.page.toString()
                )
                .ioToMainThread()
                .subscribe({
                    if (isLoadMore) {
                        // A missing list counts as empty. The has-more flag is true when the page
                        // holds at least pageSize items, because the elvis operator binds before
                        // the comparison.
                        mView.showMoreData(
                            it.list ?: arrayListOf(),
                            it.list?.size ?: 0 >= pageInfo.pageSize
                        )
                    } else {
                        mView.showRecruitNoticeList(
                            it.list ?: arrayListOf(),
                            it.list?.size ?: 0 >= pageInfo.pageSize
                        )
                    }
                    // Advancing here, after the view update, means the next load-more requests the
                    // following page.
                    pageInfo.nextPage()
                }, {
                    // Errors report an empty list with no more data, and the page is not advanced.
                    if (isLoadMore) {
                        mView.showMoreData(arrayListOf(), false)
                    } else {
                        mView.showRecruitNoticeList(arrayListOf(), false)
                    }
                })
        )
    }


}
