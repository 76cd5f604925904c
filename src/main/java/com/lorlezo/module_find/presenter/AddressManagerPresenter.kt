/*
 * Presenter for an address screen: each action shows a wait dialog, runs a TiKuLineModel request
 * on the RxJava io scheduler, then on the main thread hides the dialog and either passes the
 * result to the view or toasts the message WebManager derives from the error. Every subscription
 * is handed to addDispose. initData must run before getUserAddressList, or the used addresses from
 * the bundle never reach the view. Deleting an address triggers a fresh list load instead of
 * editing any local copy.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.AddressManagerContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressManagerPresenter : BasePresenter<AddressManagerContract.View>(), AddressManagerContract.Presenter {

    private var mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    /**
     * Starts empty and stays empty when initData gets no bundle or no "address_list" entry; it is
     * sent to the view with every address list result, success or failure.
     */
    private var useAddressList: ArrayList<String> = arrayListOf()


    override fun initData(bundle: Bundle?) {
        bundle?.run {
            val addrStr = getString("address_list")
            addrStr?.let {
                val gson = Gson()
                // The anonymous TypeToken keeps the ArrayList<String> element type that Gson would
                // otherwise lose to erasure; the parsed list replaces the field outright.
                useAddressList = gson.fromJson(addrStr, object : TypeToken<ArrayList<String>>() {}.type)
            }
        }
    }

    override fun refresh() {
    }

    override fun getUserAddressList() {
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.getUserAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.hideDialog()
                    mView.setAddressList(dto.data,useAddressList)
                }, { e ->
                    mView.hideDialog()
                    // Failure still calls setAddressList, with an empty list, so the view gets the
                    // used addresses even when loading fails.
                    mView.setAddressList(arrayListOf(),useAddressList)
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }


    override fun getCityData() {
        mView.showWaitDialog("加载中")
        // Reads the model from AllModelSingleton directly; mLineModel starts as this same object
        // and is not reassigned here.
        val disposable = AllModelSingleton.iiKuLineModel.getCityData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.hideDialog()
                        mView.setCitiesData(dto.data)
                }, { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }

    override fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String, province_id: String, addr_city: String, city_id: String, addr_region: String, region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String) {
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id, addr_city, city_id, addr_region, region_id, addr_detail, addr_code, default, addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mView.hideDialog()
                    // The whole response object goes to the view, unlike the list loader, which
                    // unwraps dto.data.
                    mView.addAddressSuccess(data)
                }, { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }

    override fun deleteAddress(addr_id: String) {
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.deleteAddress(addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    mView.hideDialog()
                    // The dialog is hidden first, then the full list is reloaded, which shows a
                    // new wait dialog of its own.
                    getUserAddressList()
                }, { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }

    override fun setDefaultAddress(addressInfo: AddressData) {
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.setDefaultAddress(addressInfo.addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    mView.hideDialog()
                    // Only addr_id goes to the server; the view gets back the caller's own
                    // AddressData.
                    mView.setDefaultSuccess(addressInfo)
                }, { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }
}
