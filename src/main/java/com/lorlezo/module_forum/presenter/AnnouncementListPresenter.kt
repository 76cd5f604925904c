/*
 * Shows a hospital's details and pages through its recruitment notices. initData must run first,
 * since it fills the hospital fields from the Bundle. refreshNoticeList resets paging and
 * loadMoreNoticeList continues it, and both go through getRecruitNoticeList.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.AnnouncementListContract

class AnnouncementListPresenter : BasePresenter<AnnouncementListContract.View>(), AnnouncementListContract.Presenter {

    var hospitalId = ""

    var hospitalName = ""

    var hospitalLevel = ""

    var hospitalLocation = ""

    private var pageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        hospitalId = bundle?.getString("hospital_id")?:""
        hospitalName = bundle?.getString("hospital_name")?:""
        hospitalLevel = bundle?.getString("hospital_level")?:""
        hospitalLocation = bundle?.getString("hospital_location")?:""
    }

    override fun refresh() {

        mView.showHospitalAbout(hospitalName +"", hospitalLevel+"", hospitalLocation+"")
    }

    override fun refreshNoticeList() {
        pageInfo.reset()
        getRecruitNoticeList(false)
    }

    override fun loadMoreNoticeList() {
        getRecruitNoticeList(true)
    }

    /**
     * Requests whatever page PageInfo holds now and advances it only on success, so a failed
     * load-more asks for the same page next time.
     */
    override fun getRecruitNoticeList(isLoadMore: Boolean) {
        addDispose(AllModelSingleton
                .forumModel
                .getRecruitNoticeList("", "", hospitalId, "0", "", pageInfo.page.toString())
                .ioToMainThread()
                .subscribe ({
                    if (!isLoadMore) {
                        // More data is reported only when the page is full: if pageSize were 10, a
                        // page of 10 items reports more, while 7 items or a null list (counted as
                        // 0) do not.
                        mView.showRecruitNoticeList(it.list ?: arrayListOf(), it.list?.size?:0 >= pageInfo.pageSize)
                    }else{
                        mView.showMoreData(it.list ?: arrayListOf(), it.list?.size?:0 >= pageInfo.pageSize)
                    }
                    pageInfo.nextPage()
                }, {
                    // A failure shows an empty list with no more data and leaves the page number
                    // unchanged.
                    if (isLoadMore) {
                        mView.showMoreData(arrayListOf(), false)
                    }else{
                        mView.showRecruitNoticeList(arrayListOf(), false)
                    }
                })
        )
    }
}
