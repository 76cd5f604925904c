/*
 * Loads the sheet groups of the category named in the view's fragment arguments and flattens them
 * into a list of header and sheet rows for the view. The view must be an RxFragment, because
 * refresh casts mView to one to read its arguments. The raw categories are kept in sourceList, so
 * getSelectData can filter by lock state locally without another request. unlock clears a sheet's
 * lock on the server and then reloads through refresh. setAppIdType should run before refresh and
 * unlock, because both send appId and appType.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.CateInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean
import com.lorlezo.module_tiku_online.contract.MockaoGroupContract
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MockaoGroupPresenter : BasePresenter<MockaoGroupContract.View>(), MockaoGroupContract.Presenter{

    var appId = ""
    var appType = ""

    var category_id = ""
    var sourceList: List<CateInfo> = ArrayList()

    override fun setAppIdType(appId: String, appType: String) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun refresh() {
        (mView as RxFragment).arguments?.let {
            // With no "category_id" argument this falls back to "", and the request below is
            // skipped.
            category_id = it.getString("category_id","")
        }
        if(category_id.checkNotEmpty()){
            addDispose(AllModelSingleton.getIiKuLineModel().getSheetGroup(category_id,appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showSheetInfo(it.category_info)
                        val mockaoGroupBeans: MutableList<MockaoGroupBean> = ArrayList()
                        // This is kept so later filtering works from the last server response.
                        sourceList = it.cate_info
                        it.cate_info.forEach { cateInfo ->
                            if(!cateInfo.sheet_list.isNullOrEmpty()){
                                mockaoGroupBeans.add(MockaoGroupBean(true, cateInfo.cate_title))
                                cateInfo.sheet_list.forEach { sheetInfo ->
                                    val mockaoGroupBean = MockaoGroupBean(false, "")
                                    mockaoGroupBean.t = sheetInfo
                                    mockaoGroupBeans.add(mockaoGroupBean)
                                }
                            }
                        }
                        if (!mockaoGroupBeans.any { !it.isHeader }) {
                            mockaoGroupBeans.clear()
                        }
                        mView.mockaoList(mockaoGroupBeans)
                        // After a reload the view's filter choice is reset, matching the
                        // unfiltered list just shown.
                        mView.resetSelect()
                    },{e->
                        e.printStackTrace()
                    }))
        }
    }

    override fun getSelectData(typeIndex: Int) {
        // Before the first successful load there is nothing to filter, and the view is left
        // unchanged.
        if(sourceList.isNullOrEmpty())return
        val mockaoGroupBeans: MutableList<MockaoGroupBean> = ArrayList()
        sourceList.forEach { cateInfo ->
            val l = cateInfo.sheet_list.filter {
                // Index 0 keeps every sheet and 1 keeps sheets whose is_unlock is "1". Any other
                // index keeps only sheets whose is_unlock is exactly "0", so a null is_unlock
                // appears only under 0.
                when (typeIndex) {
                    0 -> {
                        true
                    }
                    1 -> {
                        "1" == it.is_unlock
                    }
                    else -> {
                        "0" == it.is_unlock
                    }
                }
            }
            if(l.isNotEmpty()){
                mockaoGroupBeans.add(MockaoGroupBean(true, cateInfo.cate_title))
                l.forEach { sheetInfo ->
                    sheetInfo.appId = appId
                    sheetInfo.appType = appType
                    val mockaoGroupBean = MockaoGroupBean(false, "")
                    mockaoGroupBean.t = sheetInfo
                    mockaoGroupBeans.add(mockaoGroupBean)
                }
            }
        }
        if (!mockaoGroupBeans.any { !it.isHeader }) {
            mockaoGroupBeans.clear()
        }
        mView.mockaoList(mockaoGroupBeans)
    }

    override fun unlock(sheet_id: String, type: String){
        addDispose(AllModelSingleton.getIiKuLineModel().clearLock(sheet_id,type,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A successful unlock reloads the whole list, which also resets the filter
                // selection.
                refresh()
            },{
                // A failed unlock is only printed, and the view is not told.
                it.printStackTrace()
            }))
    }
}
