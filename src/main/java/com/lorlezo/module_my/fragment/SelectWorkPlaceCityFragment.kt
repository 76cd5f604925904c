/*
 * Second step of a work-place picker, listing the cities of one province. initView reads the
 * province id and name from the arguments, sets the name as the title, and loads that province's
 * cities on the io scheduler into MyAdapter on the main thread. Tapping a city builds
 * SelectWorkPlaceFragment with the combined province-city name and the city id, and asks the host
 * activity to switch to it. onDestroyView disposes the load request.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.view.View

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_select_work_place.*

import java.util.concurrent.TimeUnit

class SelectWorkPlaceCityFragment : BaseFragment() {

    private var provinceName = ""
    private var provinceId = ""
    private var mAdapter = MyAdapter()
    var compositeDisposable : CompositeDisposable ?= null

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // Missing arguments become empty strings, which are passed to the request unchanged.
        provinceId = arguments?.getString("province_id")?:""
        provinceName = arguments?.getString("province_name")?:""
        compositeDisposable = CompositeDisposable()
        edit_layout.visibility = View.GONE
        title_name.visibility = View.VISIBLE
        title_name.text = provinceName
        recyclerView.linear().adapter(mAdapter)
        // Any error replaces the list with an empty one.
        compositeDisposable?.add(
            AllModelSingleton
                .getIiKuLineModel().getCityHospitalList(provinceId, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mAdapter.setNewInstance(it)
                    }
                ) {
                    mAdapter.setNewInstance(ArrayList())
                }
        )
    }

    inner class MyAdapter:BaseQuickAdapter<OnLineCityHospitalData, BaseViewHolder>(R.layout.adapter_item_layout){
        override fun convert(holder: BaseViewHolder, item: OnLineCityHospitalData) {
            holder.setText(R.id.item_name,item.title)
            // throttleFirst keeps the first tap and drops repeat taps for 300 ms, so a double tap
            // opens only one next screen.
            RxView.clicks(holder.getView(R.id.item_layout)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    toNext(item)
                }
        }
    }

    private fun toNext(item:OnLineCityHospitalData){
        val fragment = SelectWorkPlaceFragment()
        val bundle = Bundle()
        bundle.putInt("from",2)
        // For example, province "Hebei" and city "Shijiazhuang" give "Hebei-Shijiazhuang".
        bundle.putString("city_name",provinceName+"-"+item.title)
        bundle.putString("city_id",item.city_id)
        fragment.arguments = bundle
        (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this,fragment)
    }

    override fun onDestroyView() {
        // Disposing before super keeps a late response from calling setNewInstance after the view
        // is gone.
        compositeDisposable?.dispose()
        super.onDestroyView()
    }
}
