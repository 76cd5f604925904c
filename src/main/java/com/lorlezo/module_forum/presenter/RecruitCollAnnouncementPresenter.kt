/*
 * Fetches every recruitment notice matching the stored keyword in one request and turns it into a
 * sectioned list for the view. refreshNoticeList saves the keyword and starts the load. The map
 * step groups items by coll_time into a header bean followed by its child beans. The view then
 * gets that list through showRecruitNoticeList, or an empty list if the request fails.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementGroupBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.RecruitCollAnnouncementContract

class RecruitCollAnnouncementPresenter : BasePresenter<RecruitCollAnnouncementContract.View>(), RecruitCollAnnouncementContract.Presenter {

    /**
     * The search text shared between calls: getRecruitNoticeList reads this field, not an
     * argument, so refreshNoticeList sets it before loading.
     */
    var keyword = ""

    override fun refreshNoticeList(keyword: String) {
        this.keyword = keyword

        getRecruitNoticeList(false)
    }

    override fun refresh() {}

    override fun getRecruitNoticeList(isLoadMore: Boolean) {
        // Apart from keyword, every argument is fixed, so each call asks for the same complete
        // result and the view replaces its whole list.
        val net = AllModelSingleton.getForumModel()
            .getRecruitNoticeList("", "", "", "1", keyword, "1", Int.MAX_VALUE)
            .map {
                val recruitAnnouncementItemBeans = arrayListOf<RecruitAnnouncementGroupBean>()
                // A null list gives an empty result. groupBy keeps groups in the order their
                // coll_time first appears and items in input order, so a(T1), b(T2), c(T1) becomes
                // [header T1, a, c, header T2, b]. Items whose coll_time is null or empty get no
                // header and are dropped.
                it.list?.let { list ->
                    //分组
                    val classify = list.groupBy { it.coll_time }
                    // 循环组内部，为了获取组里面的数据
                    classify.forEach {
                        //是否为组标题数据
                        if (!it.key.isNullOrEmpty()) {
                            //组标题数据，只需要组名
                            recruitAnnouncementItemBeans.add(
                                RecruitAnnouncementGroupBean(
                                    true,
                                    it.key?:""
                                )
                            )
                            //其他的则是组内数据，可自定义获取每个item里面的字段
                            it.value.forEach {childBean ->
                                recruitAnnouncementItemBeans.add(RecruitAnnouncementGroupBean(false, childBean.notice_id).apply {
                                    // Headers carry only the group name; each child carries its
                                    // notice_id and keeps the whole source item in t for the view
                                    // to read.
                                    t = childBean
                                })
                            }
                        }
                    }
                }
                recruitAnnouncementItemBeans
            }
        val disposable = ioToMainThread(net)
            .subscribe(
                { list ->
                    mView.showRecruitNoticeList(list)
                }, {
                    // On any failure the view is handed an empty list, which clears it instead of
                    // leaving the old rows.
                    mView.showRecruitNoticeList(arrayListOf())
                }
            )
        addDispose(disposable)
    }
}
