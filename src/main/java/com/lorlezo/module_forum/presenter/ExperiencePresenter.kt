/*
 * Loads the experience categories for one app, regroups them into fixed initial-letter ranges on a
 * background thread and passes the result to the view on the main thread. initData must run before
 * getCategory, because the request reads appId and appType. The subscription goes to addDispose,
 * so it can end with the presenter.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.CategoryBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ExperienceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExperiencePresenter : BasePresenter<ExperienceContract.View>(),
    ExperienceContract.Presenter {


    var lineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var appId = ""
    var appType = ""
    var currentCategoryId = "-1"

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getCategory() {
        // The doOnNext block runs on the io scheduler, which is set further down the chain. All
        // reshaping is finished before the result reaches the main-thread subscriber.
        val disposable = lineModel.getExperienceCategory(appId,appType, UserUtils.getUserIDByAppId(appId)).doOnNext { bean ->
            // Group categories by initial-letter ranges
            val list = arrayListOf("ABCDEF","GHIJK","LMNOPQ","RSTUV","WXYZ")
            bean.default_cate.forEach {
                // Takes the first range string that contains the initials. For example, "H" gets
                // "GHIJK". Initials that fall in no range keep themselves as their group title.
                val s = list.find { item ->
                    item.contains(it.initials)
                }
                if (s != null) {
                    it.group_title = s
                } else {
                    it.group_title = it.initials
                }
            }
            val categoryList = arrayListOf<CategoryBean.CateListBean>()
            // Builds one group per range, in range order. Every cate_list entry whose tags_title
            // lies within the range adds its tags, so "M" goes into "LMNOPQ". Ranges left with no
            // tags are dropped.
            list.forEach {
                val cateListBean = CategoryBean.CateListBean()
                cateListBean.tags_title = it
                val tagsArrList = arrayListOf<CategoryBean.CateListBean.TagsArrBean>()
                for(item in bean.cate_list){
                    if(it.contains(item.tags_title)){
                        for(i in item.tags_arr){
                            i.group_title = it
                            tagsArrList.add(i)
                        }
                    }
                }
                cateListBean.tags_arr = tagsArrList
                if(!cateListBean.tags_arr.isNullOrEmpty()){
                    categoryList.add(cateListBean)
                }
            }
            bean.cate_list = categoryList
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe ({
            if(it.default_cate.size > 0){
               val defaultCateBean = CategoryBean.DefaultCateBean()
                defaultCateBean.title = "我的收藏"
                defaultCateBean.type = "3"
                defaultCateBean.initials = "D"
                defaultCateBean.group_title = "ABCDEF"
                // The size check guarantees that index 1 is in bounds. The extra favourites entry
                // raises count by one, so a count of 5 becomes 6.
                it.default_cate.add(1,defaultCateBean)
                it.count = (it.count.checkNullOrEmptyReturn0().toInt()+1).toString()
                mView.showData(it.default_cate)
            }
            // Runs even when default_cate is empty, so the view always receives the regrouped
            // bean.
            mView.showCateData(it)
        },{
        })
        addDispose(disposable)
    }
    override fun refresh() {

    }
}
