/*
 * Drives one paged ranking list: initData reads the filter keys from the launch bundle, refresh
 * and loadMoreRanking move the shared currentPage cursor, and getRanking fetches that page off the
 * main thread. Page 1 replaces the view's list, later pages append to it, and a short page ends
 * paging.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.ChuShiRankItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiRankItemPresenter : BasePresenter<ChuShiRankItemContract.View>(), ChuShiRankItemContract.Presenter {
    var configId: String = ""
    var appId: String = ""
    var appType: String = ""
    var hospitalId: String = ""
    var majorId: String = ""
    var rankType: Int = 1
    var index: Int = -1
    var newRankBean: NewRandBean? = null
    private var pageSize: Int = 20
    private var currentPage: Int = 1

    override fun initData(bundle: Bundle?) {
        configId = bundle?.getString("group_id")?:""
        // The fallback of 1 applies only to a null bundle; a bundle without the key yields
        // Bundle's default 0, and the same holds for position below.
        rankType = bundle?.getInt("rank_type")?:1
        index = bundle?.getInt("position")?:-1
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        newRankBean = GsonUtils.fromJson(bundle?.getString("score_str"),NewRandBean::class.java)
        // The filter narrows with the position: index 0 sends neither hospital nor major, index 1
        // sends only the hospital, index 2 or more sends both, and rankType 4 sends both at any
        // index.
        hospitalId = if (index > 0||rankType == 4){
            if (newRankBean==null) "" else newRankBean?.hospital_id?:""
        }else{
            ""
        }
        majorId =  if (index > 1||rankType == 4){
            newRankBean?.profession_id?:""
        }else{
            ""
        }
    }
    override fun refresh() {
        currentPage = 1
        getRanking()
    }

    override fun loadMoreRanking() {
        currentPage ++
        getRanking()
    }

    private fun getRanking(){
        // Any rankType other than 1 is sent as "2", so types 2 and 4 request the same ranking
        // kind.
        val disposable = AllModelSingleton.getTKUserModel()
            .getRankingList(configId,if(rankType==1) "1" else "2",hospitalId,majorId,appId,appType,currentPage,pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (currentPage == 1) {
                    mView.showRankingList(it)
                }else{
                    mView.showMoreList(it)
                }

                // With pageSize 20, a page of 13 rows closes paging, while exactly 20 rows leaves
                // it open for one more request.
                if(it.size < pageSize){
                    mView.noMoreData()
                }
            }, {
                // On failure page 1 shows an empty list and later pages append nothing, then
                // paging is closed.
                if (currentPage == 1) {
                    mView.showRankingList(arrayListOf())
                }else{
                    mView.showMoreList(arrayListOf())
                }
                mView.noMoreData()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }
}
