/*
 * Shows a paged, searchable list of recruitment occupations as a ViewPager2 page, with
 * RecruitOccupationPresenter doing the loading and calling back through the contract's View
 * methods. The first page reloads on pull-to-refresh, on search submission, on location and status
 * events from the activity-scoped RecruitViewModel, and, outside the home screen, on first
 * visibility. Load-more appends pages after that. Item taps store the bean in MMKV and then route
 * to the detail screen. Collect-button taps go through the presenter, and the row is repainted on
 * success.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.RecruitOccupationAdapter
import com.lorlezo.module_forum.contract.RecruitOccupationContract
import com.lorlezo.module_forum.presenter.RecruitOccupationPresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import kotlinx.android.synthetic.main.fragment_recruit_occupation.*
import kotlin.collections.List

class RecruitOccupationFragment : LazyBaseFragmentForVp2<String, RecruitOccupationContract.View, RecruitOccupationContract.Presenter>(),
        RecruitOccupationContract.View {

    /**
     * The presenter instance handed to the base class through getPresenter and called directly for
     * every load.
     */
    var mPresenter = RecruitOccupationPresenter()

    override fun getPresenter(): IPresenter<RecruitOccupationContract.View> {
        return mPresenter
    }

    companion object {
        /**
         * Creating the fragment through this factory puts the values in arguments, which Android
         * keeps when it recreates the fragment.
         */
        fun getInstance(isHome: Boolean, noticeId: String): RecruitOccupationFragment {
            val fragment = RecruitOccupationFragment()
            val b = Bundle()
            b.putBoolean("is_home", isHome)
            b.putString("temp_id", noticeId)
            fragment.arguments = b
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_recruit_occupation
    }

    /**
     * Scoped to the host activity, so other fragments of mActivity share this instance and its
     * cityCode and status. The lazy delegate defers creation until the fragment is attached.
     */
    private val recruitViewModel by lazy {
        ViewModelProvider(mActivity).get(RecruitViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        nightChange()
        initRecyclerView()
        addListener()
    }

    override fun initData() {
        // These observers use the fragment's view as lifecycle owner. A location result or a status
        // change reloads the first page with an empty keyword, so any typed search text is not
        // applied.
        recruitViewModel.locationInitResult.observe(viewLifecycleOwner, Observer {
            mPresenter.refreshStationList("", recruitViewModel.cityCode, recruitViewModel.status)
        })
        recruitViewModel.statusChange.observe(viewLifecycleOwner, Observer {
            mPresenter.refreshStationList("", recruitViewModel.cityCode, recruitViewModel.status)
        })
        recruitViewModel.popShow.observe(viewLifecycleOwner, Observer {
            et_search_recruit_occupation.clearFocus()
        })
    }

    private val mAdapter: RecruitOccupationAdapter by lazy {
        RecruitOccupationAdapter()
    }

    private fun initRecyclerView() {
        rv_recruit_occupation.smoothScrollerLinear() adapter mAdapter

        rv_recruit_occupation?.isNestedScrollingEnabled = true
    }

    /**
     * After a 100 ms delay, registered through addDispose, refresh and load-more are enabled and
     * the first page is loaded with empty keyword, city and status. On the home screen this
     * initial load is skipped, so loading waits for the view model's events.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        addDispose(waitMillsUI(100) {
            srl_recruit_occupation.setEnableRefresh(true)
            srl_recruit_occupation.setEnableLoadMore(true)
            if(!mPresenter.isHome){
                mPresenter.refreshStationList("", "", "")
            }
        })
    }

    private fun addListener() {
        srl_recruit_occupation?.run {
            setOnRefreshListener {
                // Pull-to-refresh keeps the typed keyword, trimmed. A null query becomes the empty
                // string.
                mPresenter.refreshStationList(et_search_recruit_occupation.query?.trim()?.toString() ?: "", recruitViewModel.cityCode, recruitViewModel.status)
            }
        }
        srl_recruit_occupation?.run {
            setOnLoadMoreListener {
                mPresenter.loadMoreStationList()
            }
        }
        et_search_recruit_occupation.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                et_search_recruit_occupation.clearFocus()
                // The city code here comes from the presenter, not from the view model as in the
                // other refresh calls. Returning false leaves SearchView's default submit handling
                // in place.
                mPresenter.refreshStationList(query?.trim()?.toString() ?: "", mPresenter.cityCode, recruitViewModel.status)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            SpMMKVUtil.getInstance().set("occupation_detail", mAdapter.data[position])
            ARouter.getInstance().build("/module_forum/OccupationDetailsActivity").navigation()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rb_coll_status -> {
                    // The row is not repainted here. That happens in changeCollStatusSuccess once
                    // the presenter reports back.
                    mPresenter.changeCollStatus(mAdapter.data[position] as RecruitOccupationItemBean)
                }
            }
        }
    }

    override fun hideSearchLayout() {
        ll_occupation_search.gone()
    }

    /**
     * First-page result: stops the refresh spinner and sets the footer to no-more or resets it so
     * load-more works again. The new list then replaces all adapter data.
     */
    override fun showRecruitStationList(list: List<RecruitOccupationItemBean>, haveMore: Boolean) {
        srl_recruit_occupation?.finishRefresh()
        if (!haveMore) {
            srl_recruit_occupation?.finishLoadMoreWithNoMoreData()
        } else {
            srl_recruit_occupation?.resetNoMoreData()
        }
        mAdapter.setNewData(list)
    }

    /**
     * The next page is appended before the load-more state is closed, as finished or as having no
     * more data.
     */
    override fun showMoreData(list: List<RecruitOccupationItemBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (haveMore) {
            srl_recruit_occupation?.finishLoadMore()
        } else {
            srl_recruit_occupation?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun changeCollStatusSuccess(bean: RecruitOccupationItemBean) {
        // The row is found with indexOf, which uses equals, so the bean passed back must match an
        // item in the list.
        mAdapter.notifyItemChanged(mAdapter.data.indexOf(bean))
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                //夜间模式切换
                mAdapter.notifyDataSetChanged()
                // After the adapter redraws every row, the fragment's own night-mode styling runs
                // again.
                nightChange()
            }
        }
    }

    private fun nightChange() {
    }

}
