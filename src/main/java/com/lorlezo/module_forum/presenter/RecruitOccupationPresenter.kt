/*
 * Drives a paged list of recruitment stations with keyword, city and status filters, and toggles a
 * station's collection flag. initData reads whether the screen is the home tab and which notice it
 * belongs to. refreshStationList saves the filters, resets paging and loads from the start, while
 * loadMoreStationList asks for the next page with the same filters. Every request reads the shared
 * filter fields and pageInfo. The page counter moves forward only after a successful response.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.RecruitOccupationContract

class RecruitOccupationPresenter : BasePresenter<RecruitOccupationContract.View>(),
    RecruitOccupationContract.Presenter {

    var isHome = false
    var keyword = ""
    var cityCode: String? = ""
    var status = ""
    var noticeId = ""
    /**
     * Holds the page that is sent with each request and the page size that decides whether more
     * data exists.
     */
    private var pageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key gives false, so the screen acts as a non-home list.
        isHome = bundle?.getBoolean("is_home") == true
        noticeId = bundle?.getString("temp_id") ?: ""
    }

    override fun refresh() {
        // Outside the home tab the search area is hidden.
        if (!isHome) {
            mView.hideSearchLayout()
        }
    }

    override fun refreshStationList(keyword: String, cityCode: String?, status: String) {
        this.keyword = keyword
        this.cityCode = cityCode
        this.status = status
        // Resetting before the load makes a refresh start from the first page, whatever load-more
        // had reached.
        pageInfo.reset()
        getRecruitStationList(false)
    }

    override fun loadMoreStationList() {
        getRecruitStationList(true)
    }

    override fun getRecruitStationList(isLoadMore: Boolean) {
        // The page argument is pageInfo.page as a string, together with the stored cityCode,
        // noticeId, status and keyword.
        val disposable = ioToMainThread(
            AllModelSingleton.getForumModel()
                .getRecruitStationList(cityCode, noticeId, status, "", "0", keyword, pageInfo.page.toString())
        )
            .subscribe(
                { bean ->
                    val list = bean.list ?: arrayListOf<RecruitOccupationItemBean>()
                    // Elvis binds tighter than >=, so a null list counts as 0. A page as large as
                    // pageSize means more may follow; with a pageSize of 20, 20 items gives true
                    // and 7 gives false.
                    val hasMore = bean.list?.size?:0 >= pageInfo.pageSize
                    if (isLoadMore) {
                        mView.showMoreData(list, hasMore)
                    }else {
                        mView.showRecruitStationList(list, hasMore)
                    }
                    // Moving to the next page only on success means a failed load-more requests
                    // the same page again next time.
                    pageInfo.nextPage()
                }, {
                    // On error the list is appended with nothing or replaced by an empty list, and
                    // hasMore is false in both cases.
                    if (isLoadMore) {
                        mView.showMoreData(arrayListOf(), false)
                    }else {
                        mView.showRecruitStationList(arrayListOf(), false)
                    }
                }
            )
        addDispose(disposable)
    }

    override fun changeCollStatus(bean: RecruitOccupationItemBean) {
        // The request always sends "1" with the station_id, whatever the current state.
        val disposable = ioToMainThread(
            AllModelSingleton.getForumModel()
                .jobColl(bean.station_id, "1")
        )
            .subscribe(
                {
                    // After success the local flag flips in place: "1" becomes "0", and any other
                    // value, including empty, becomes "1". The same bean is then passed to the
                    // view.
                    if (bean.is_coll == "1") {
                        bean.is_coll = "0"
                    }else {
                        bean.is_coll = "1"
                    }
                    mView.changeCollStatusSuccess(bean)
                }, {
                    // On failure is_coll is left unchanged and a short toast shows the message
                    // that WebManager.setThrowable gives for the error.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            )
        addDispose(disposable)
    }
}
