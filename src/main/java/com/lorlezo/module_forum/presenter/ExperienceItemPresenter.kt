/*
 * Loads a paged experience list for one category into a view, either replacing the shown data or
 * appending to it. initData fills the request fields from the bundle. getExperienceList then
 * treats page as shared state: a refresh resets it to 1, and load-more steps it forward.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ExperienceItemContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExperienceItemPresenter :
    BasePresenter<ExperienceItemContract.View>(), ExperienceItemContract.Presenter {
    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var page = 1
    var pageSize = 10
    var cateId = ""
    var type = ""
    var appId = ""
    var appType=""
    /**
     * Not read from the bundle; it is passed to the request with whatever value it holds.
     */
    var isIPad=""
    override fun refresh() {

    }
    override fun initData(bundle: Bundle?) {
            bundle?.let {
                cateId = it.getString("cate_id", "")
                type = it.getString("type", "")
                appId = it.getString("app_id", "")
                appType = it.getString("app_type", "")
            }
    }
    override fun getExperienceList(isLoadMore: Boolean) {
        if (isLoadMore) {
            // The page advances before the request and is restored if the request fails.
            page++
        } else {
            page = 1
        }
        // Type "3" is sent as type "1" with "1" as the fourth argument; any other type is sent
        // unchanged with "0", so type "2" gives "2" and "0".
        val disposable = lineModel.getExperienceList(
            cateId,
            if (type == "3") "1" else type,
            "",
            if (type == "3") "1" else "0",
            page,
            pageSize,isIPad,appId,appType,UserUtils.getUserIDByAppId(appId)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (isLoadMore) {
                    // More data is signalled when at least 10 items arrive, a fixed count equal to
                    // the default pageSize, so 10 items give true and 9 give false.
                    mView.showMoreData(list, list.size >= 10)
                } else {
                    mView.showData(list)
                }
            }, {
                // During load-more, errors keep the shown list and step the page back.
                if (isLoadMore) {
                    page--
                    mView.showMoreData(mutableListOf(), true)
                } else {
                    // A failed refresh shows an empty list.
                    mView.showData(mutableListOf())
                }
            })
        addDispose(disposable)
    }
}
