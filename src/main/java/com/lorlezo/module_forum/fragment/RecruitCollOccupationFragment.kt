/*
 * Shows a grouped list of occupations, with header rows and item rows, plus search,
 * pull-to-refresh and a selection of up to three items for comparison. On first visibility, on
 * refresh and on a submitted search, the fragment calls the presenter's refreshStationList. The
 * presenter answers through showRecruitStationList, which resets the selection and replaces the
 * adapter data. The adapter's checkList is the shared state: row check toggles change it, the
 * counter label shows its size, and the compare button stores it under "occupation_compare" before
 * navigating.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationGroupBean
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.RecruitOccupationCollAdapter
import com.lorlezo.module_forum.contract.RecruitCollOccupationContract
import com.lorlezo.module_forum.presenter.RecruitCollOccupationPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RecruitCollOccupationFragment : LazyBaseFragmentForVp2<String, RecruitCollOccupationContract.View, RecruitCollOccupationContract.Presenter>(), RecruitCollOccupationContract.View {

    companion object {
        /**
         * The flag is stored under "is_home" and the id under "temp_id"; this class never reads
         * either key back.
         */
        fun getInstance(isHome: Boolean, noticeId: String): RecruitCollOccupationFragment {
            return RecruitCollOccupationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_home", isHome)
                    putString("temp_id", noticeId)
                }
            }
        }
    }

    /**
     * getPresenter returns this same instance, so calls through mPresenter and calls made by the
     * base class reach one presenter.
     */
    var mPresenter = RecruitCollOccupationPresenter()

    override fun getPresenter(): IPresenter<RecruitCollOccupationContract.View> {
        return mPresenter
    }

    /**
     * Its checkList holds the selected items used by the check toggles, the counter label and the
     * compare button.
     */
    private val mAdapter by lazy {
        RecruitOccupationCollAdapter()
    }


    override fun initLayoutId(): Int {

        return R.layout.fragment_recruit_occupation_coll
    }

    override fun initView() {
        super.initView()

        nightChange()

        initRecyclerView()

        addListener()

    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_recruit_occupation_coll).smoothScrollerLinear().adapter(mAdapter)
        requireView().findViewById<RecyclerView>(R.id.rv_recruit_occupation_coll)?.isNestedScrollingEnabled = true
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The callback runs through waitMillsUI with 100L and is registered through addDispose. It
        // enables refresh and loads with an empty search, so the whole list is fetched.
        addDispose(waitMillsUI(100L) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_recruit_occupation_coll).setEnableRefresh(true)
            mPresenter.refreshStationList("")
        })
    }

    private fun addListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_recruit_occupation_coll)?.setOnRefreshListener {
            // A null query becomes "", the same search as the first load.
            val search=requireView().findViewById<SearchView>(R.id.sv_search_recruit_occupation_coll).query?.toString()?.trim() ?: ""
            mPresenter.refreshStationList(search)
        }

        requireView().findViewById<SearchView>(R.id.sv_search_recruit_occupation_coll).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                mPresenter.refreshStationList(query?.trim()?.toString() ?: "")
                // Returning false lets the SearchView carry out its default action after the
                // presenter call.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        //开始对比
        requireView().findViewById<XUIRelativeLayout>(R.id.xrl_recruit_occupation_contrast).clickWithTrigger {
            // Comparison needs at least two checked items; with zero or one checked, the click
            // does nothing.
            if (mAdapter.checkList.size > 1) {
                SpMMKVUtil.getInstance().set("occupation_compare", mAdapter.checkList)
                ARouter.getInstance()
                        .build("/module_forum/OccupationCompareActivity")
                        .navigation(mActivity)
            }
        }

        //工作详情
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.data.getOrNull(position)?.isHeader == false) {
                // Header rows and out-of-range positions are skipped, so only an item row's t is
                // stored under "occupation_detail".
                SpMMKVUtil.getInstance().set("occupation_detail", mAdapter.data[position].t)
                ARouter.getInstance().build("/module_forum/OccupationDetailsActivity").navigation()
            }
        }

        //工作选择与对比
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_check -> {
                    val arrayList = mAdapter.checkList
                    val index = mAdapter.data[position]
                    if (!index.isHeader) {
                        // A row counts as checked when any checkList entry has a station_id equal
                        // to this row's header. A checked row's item is removed. Otherwise the
                        // item is added only while fewer than three are checked, so a fourth tap
                        // changes nothing.
                        val size = arrayList.count { it.station_id == index.header }
                        if (size > 0) {
                            arrayList.remove(index.t)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            if (arrayList.size < 3) {
                                arrayList.add(index.t)
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                        // The label shows the current count: with two checked it reads "（2/3）".
                        requireView().findViewById<TextView>(R.id.tv_recruit_occupation_contrast).text = "开始对比（${arrayList.size}/3）"
                    }
                }
            }
        }
    }

    override fun hideSearchLayout() {
        requireView().findViewById<LinearLayout>(R.id.ll_occupation_search_coll).gone()
    }

    override fun showRecruitStationList(list: MutableList<RecruitOccupationGroupBean>) {
        // Each new list resets the selection, so no checked item carries over and the label
        // returns to 0/3.
        clearCheck()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_recruit_occupation_coll)?.finishRefresh()
        mAdapter.setNewData(list)
    }

    private fun clearCheck() {
        mAdapter.checkList.clear()
        requireView().findViewById<TextView>(R.id.tv_recruit_occupation_contrast).text = "开始对比（0/3）"
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                // Only "night_mode_change" is handled: all rows are rebound and nightChange is run
                // again. Other events are ignored.
                mAdapter.notifyDataSetChanged()
                nightChange()
            }
        }
    }

    private fun nightChange() {

    }
}
