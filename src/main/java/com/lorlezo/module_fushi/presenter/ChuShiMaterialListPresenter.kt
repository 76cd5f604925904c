/*
 * Presenter that loads the adjustment list for one config group and always hands the view at least
 * three entries. initData reads the app identifiers and the group id, which refresh then uses in
 * its request. Short results are padded in place with CSAdjustBean entries marked unEnter, and a
 * failed request yields three such entries.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.ChuShiMaterialListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiMaterialListPresenter : BasePresenter<ChuShiMaterialListContract.View>(),ChuShiMaterialListContract.Presenter {
    var appId = ""
    var appType = ""
    /**
     * Taken from the "group_id" extra and sent as the first argument of getAdjustList.
     */
    var configId = ""

    override fun initData(bundle: Bundle?) {
        this.appId = detailAppId(bundle?.getString("app_id"))
        this.appType = detailAppType(bundle?.getString("app_type"))
        this.configId = bundle?.getString("group_id")?:""
    }

    override fun refresh() {
        // Pad the list with placeholder entries so that at least three are shown
        val disposable = AllModelSingleton.getTKUserModel().getAdjustList(configId,"2",appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Padding appends to the returned list itself rather than to a copy.
                if(it == null|| it.isEmpty()){
                    val bean1 = CSAdjustBean()
                    bean1.unEnter =true
                    it.add(bean1)
                    val bean2 = CSAdjustBean()
                    bean2.unEnter =true
                    it.add(bean2)
                    val bean3 = CSAdjustBean()
                    bean3.unEnter =true
                    it.add(bean3)
                }else if(it.size==1){
                    val bean2 = CSAdjustBean()
                    bean2.unEnter =true
                    it.add(bean2)
                    val bean3 = CSAdjustBean()
                    bean3.unEnter =true
                    it.add(bean3)

                }else if(it.size==2){
                    val bean3 = CSAdjustBean()
                    bean3.unEnter =true
                    it.add(bean3)

                }
                // Real entries come first, followed by any placeholders.
                mView.showCSAdjustList(it)
            },{
                // On error the view still gets three entries, all placeholders, so the layout
                // matches the empty-result case.
                val hutBean: ArrayList<CSAdjustBean> = ArrayList()
                val bean1 = CSAdjustBean()
                bean1.unEnter =true
                hutBean.add(bean1)
                val bean2 = CSAdjustBean()
                bean2.unEnter =true
                hutBean.add(bean2)
                val bean3 = CSAdjustBean()
                bean3.unEnter =true
                hutBean.add(bean3)

                mView.showCSAdjustList(hutBean)
            })
        // The subscription is handed to the base presenter, the same as in the other presenters'
        // requests.
        addDispose(disposable)
    }

}
