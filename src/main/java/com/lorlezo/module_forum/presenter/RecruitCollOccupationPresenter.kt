/*
 * Loads the recruitment stations for one notice, filtered by a keyword, and shapes them into a
 * sectioned list. initData must run first so that noticeId comes from the bundle.
 * refreshStationList then stores the keyword and loads. The response is grouped by coll_time into
 * header beans, each followed by its child beans. The view gets that list, or an empty one on
 * error, through showRecruitStationList.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationGroupBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.RecruitCollOccupationContract

class RecruitCollOccupationPresenter : BasePresenter<RecruitCollOccupationContract.View>(), RecruitCollOccupationContract.Presenter {

    var keyword = ""
    /**
     * Read from the "temp_id" bundle entry and sent as the second request argument, so it limits
     * the stations to that notice; it is empty when no bundle or key was given.
     */
    var noticeId = ""

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key leaves noticeId as an empty string rather than null.
        noticeId = bundle?.getString("temp_id") ?: ""
    }

    override fun refresh() {}

    override fun refreshStationList(keyword: String) {
        this.keyword = keyword

        getRecruitStationList(false)
    }

    override fun getRecruitStationList(isLoadMore: Boolean) {
        val net = AllModelSingleton.getForumModel()
            .getRecruitStationList("", noticeId, "", "", "1", keyword, "1", Int.MAX_VALUE)
            .map {
                val recruitOccupationGroupBeans = arrayListOf<RecruitOccupationGroupBean>()
                // Grouping works as in the notice list: groups follow the first appearance of each
                // coll_time, for example x(D1), y(D2), z(D1) gives [header D1, x, z, header D2,
                // y]. Items with a null or empty coll_time produce neither a header nor a row.
                it.list?.let { list ->
                    //分组
                    val classify = list.groupBy { it.coll_time }
                    // 循环组内部，为了获取组里面的数据
                    classify.forEach {
                        //是否为组标题数据
                        if (!it.key.isNullOrEmpty()) {
                            //组标题数据，只需要组名
                            recruitOccupationGroupBeans.add(
                                RecruitOccupationGroupBean(
                                    true,
                                    it.key?:""
                                )
                            )
                            //其他的则是组内数据，可自定义获取每个item里面的字段
                            it.value.forEach {childBean ->
                                recruitOccupationGroupBeans.add(RecruitOccupationGroupBean(false, childBean.station_id).apply {
                                    // A child row stores station_id as its second value and the
                                    // full item in t.
                                    t = childBean
                                })
                            }
                        }
                    }
                }
                recruitOccupationGroupBeans
            }
        val disposable = ioToMainThread(net)
            .subscribe(
                { list ->
                    mView.showRecruitStationList(list)
                }, {
                    // Errors show an empty list rather than the previous data.
                    mView.showRecruitStationList(arrayListOf())
                }
            )
        addDispose(disposable)
    }
}
