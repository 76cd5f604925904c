/*
 * Shows one year's details. The header holds two lines of text from a YearInfoData, and a
 * RecyclerView lists SchoolDetailChildItemData rows. getInstance stores both as Serializable
 * values in the arguments Bundle. initView reads them back into info and list, fills the header
 * and then builds the list from them.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.SchoolDetailChildItemData
import com.lorlezo.lib_model.bean.fushi.YearInfoData
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.SchoolDetailSecondAdapter
import com.lorlezo.module_fushi.contract.SchooDetailSecondContract
import com.lorlezo.module_fushi.presenter.SchoolDetailSecondPresenter

class SchoolDetailSecondFragment : BasePresenterFragment<String, SchooDetailSecondContract.View, SchooDetailSecondContract.Presenter>(), SchooDetailSecondContract.View {

    var info:YearInfoData? = null

    var list:ArrayList<SchoolDetailChildItemData>? = null

    var mAdapter:SchoolDetailSecondAdapter? = null

    var mPresenter = SchoolDetailSecondPresenter()

    override fun getPresenter(): IPresenter<SchooDetailSecondContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_detail_second
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        // With no arguments Bundle, info and list stay null, so the header is left as laid out and
        // the adapter gets no data.
        arguments?.let {
            val serializable = it.getSerializable("list")
            // Only the ArrayList type is checked here. The element type is not checked, so the
            // cast trusts that getInstance stored SchoolDetailChildItemData items.
            if (serializable != null && serializable is ArrayList<*>) {
                list = serializable as ArrayList<SchoolDetailChildItemData>?
            }
            val serializable1 = it.getSerializable("info")
            if (serializable1 != null && serializable1 is YearInfoData) {
                info = serializable1
            }
        }
        LogUtils.d("devuser", "initView", info)
        // The !! calls rely on this null check, and nothing else on the main thread changes info
        // in between.
        if (info != null) {
            requireView().findViewById<TextView>(R.id.tv_one_text).text = info!!.one_text
            requireView().findViewById<TextView>(R.id.tv_two_text).text = info!!.two_text
        }
        initRecycleView()
    }

    private fun initRecycleView() {
        mAdapter = SchoolDetailSecondAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_section).layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_section).setHasFixedSize(true)
        // Turning off nested scrolling stops this list from joining nested scrolling with a
        // scrolling parent layout.
        requireView().findViewById<RecyclerView>(R.id.rv_section).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_section).adapter = mAdapter
        // A null list leaves the adapter empty rather than clearing it with empty data.
        list?.let { mAdapter?.setNewData(it) }
    }

    companion object {
        /**
         * Both arguments may be null. A null value is stored under its key and read back as null,
         * which initView's checks then skip.
         */
        fun getInstance(info: YearInfoData?,list: ArrayList<SchoolDetailChildItemData>?) = SchoolDetailSecondFragment().apply {
            arguments = Bundle().apply {
                putSerializable("info", info)
                putSerializable("list", list)
            }
        }
    }
}
