/*
 * Shows a searchable, paged list of recruitment announcements on a ViewPager2 page using a
 * view/presenter contract. Pull-to-refresh, search submits and view-model events call the
 * presenter, which answers through showRecruitNoticeList for a first page and showMoreData for
 * later pages. City code and status come from a RecruitViewModel scoped to the host activity, so
 * other fragments of that activity share them. Load-more passes no arguments, so later pages use
 * whatever keyword and filters the presenter kept from the last refresh.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementItemBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.RecruitAnnouncementAdapter
import com.lorlezo.module_forum.contract.RecruitAnnouncementContract
import com.lorlezo.module_forum.presenter.RecruitAnnouncementPresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import kotlinx.android.synthetic.main.fragment_recruit_announcement.*

class RecruitAnnouncementFragment :LazyBaseFragmentForVp2<String, RecruitAnnouncementContract.View, RecruitAnnouncementContract.Presenter>(),
    RecruitAnnouncementContract.View {

    companion object {

        /**
         * Stores app_id and app_type in the arguments bundle; either may be null, and nothing in
         * this class reads them back.
         */
        fun getInstance(appId: String?, appType: String?): RecruitAnnouncementFragment {
            val fragment = RecruitAnnouncementFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Created on first access from the activity's ViewModelProvider, so any fragment asking the
    // same activity gets this instance and its cityCode and status.
    private val recruitViewModel: RecruitViewModel by lazy {
        ViewModelProvider(mActivity).get(RecruitViewModel::class.java)
    }

    private val mAdapter: RecruitAnnouncementAdapter by lazy {
        RecruitAnnouncementAdapter()
    }

    var mPresenter: RecruitAnnouncementPresenter =
        RecruitAnnouncementPresenter()

    override fun getPresenter(): IPresenter<RecruitAnnouncementContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_recruit_announcement
    }

    override fun initView() {
        super.initView()
        nightChange()
        initRecyclerView()
        addListener()
    }

    override fun initData() {
        // Observers are bound to this fragment's view lifecycle. A location or
        // status change reloads with an empty keyword, whatever the search box shows.
        recruitViewModel.locationInitResult.observe(viewLifecycleOwner) {
            mPresenter.refreshNoticeList("", recruitViewModel.cityCode, recruitViewModel.status)
        }
        recruitViewModel.statusChange.observe(viewLifecycleOwner){
            //状态切换
            mPresenter.refreshNoticeList("", recruitViewModel.cityCode, recruitViewModel.status)
        }
        // Each popShow emission takes focus away from the search box.
        recruitViewModel.popShow.observe(viewLifecycleOwner){
            sv_search_recruit_announcement.clearFocus()
        }
    }

    private fun initRecyclerView() {
        rv_recruit_announcement.smoothScrollerLinear().adapter(mAdapter)
        // Nested scrolling stays on so the RecyclerView passes scroll deltas to a nested-scrolling
        // parent.
        rv_recruit_announcement?.setNestedScrollingEnabled(true)
    }

    private fun addListener() {
        // A pull-to-refresh reuses the search text, trimmed, and falls back to an empty keyword
        // when the query is null; a box showing "  nurse " reloads with "nurse".
        srl_recruit_announcement?.setOnRefreshListener {
            mPresenter.refreshNoticeList(
                sv_search_recruit_announcement.query?.trim()?.toString()?:"",
                recruitViewModel.cityCode, recruitViewModel.status
            )
        }
        srl_recruit_announcement?.setOnLoadMoreListener {
            mPresenter.loadMoreNoticeList()
        }
        sv_search_recruit_announcement.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false lets SearchView carry on with its default submit handling after the
            // reload request.
            override fun onQueryTextSubmit(query: String?): Boolean {
                sv_search_recruit_announcement.clearFocus()
                mPresenter.refreshNoticeList(query?.trim()?.toString()?:"", mPresenter.cityCode, recruitViewModel.status)
                return false
            }

            // Typing alone never searches; only a submit or a refresh reloads the list.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })
        // A row tap opens that hospital's announcement list; the location extra joins the province
        // and city titles with one space, so "P" and "C" give "P C".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            item.apply {
                ARouter.getInstance()
                    .build("/module_forum/AnnouncementListActivity")
                    .withString("hospital_id",hospital_id)
                    .withString("hospital_name",hospital_title)
                    .withString("hospital_level",hospital_level)
                    .withString("hospital_location","${hospital_province_title} ${hospital_city_title}")
                    .navigation(mActivity)
            }
        }
        // Only taps on the notice area are handled; they open that announcement's details, with
        // its notice_id passed as temp_id.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.xll_notice_layout->{
                    ARouter.getInstance()
                        .build("/module_forum/AnnouncementDetailsActivity")
                        .withString("temp_id",mAdapter.data[position].notice_id)
                        .navigation(mActivity)
                }
            }
        }
    }

    // First-page callback: ends the refresh animation, then marks the footer as having no more
    // data or resets that mark so load-more works again after an earlier end, and replaces all
    // rows.
    override fun showRecruitNoticeList(list: List<RecruitAnnouncementItemBean>,haveMore:Boolean) {
        srl_recruit_announcement?.finishRefresh()
        if(!haveMore){
            srl_recruit_announcement?.finishLoadMoreWithNoMoreData()
        }else{
            srl_recruit_announcement?.resetNoMoreData()
        }
        mAdapter.setNewData(list)
    }

    // Later-page callback: appends the rows, then closes the load-more footer, switching it to
    // no-more-data when haveMore is false.
    override fun showMoreData(list: List<RecruitAnnouncementItemBean>,haveMore:Boolean) {
        mAdapter.addData(list)
        if(haveMore){
            srl_recruit_announcement?.finishLoadMore()
        }else{
            srl_recruit_announcement?.finishLoadMoreWithNoMoreData()
        }
    }

    // Only "night_mode_change" is acted on: every row is rebound and the night-mode hook runs; any
    // other string is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            mAdapter.notifyDataSetChanged()
            nightChange()
        }
    }

    private fun nightChange() {
    }
}
