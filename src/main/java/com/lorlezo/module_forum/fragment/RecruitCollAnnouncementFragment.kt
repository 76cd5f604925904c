/*
 * Shows the collected recruitment announcements, reusing the announcement fragment's layout and
 * view/presenter pattern, filtered only by a search keyword. The first load waits until the page
 * is first visible. After that, pull-to-refresh and search submits reload the whole list, and the
 * presenter answers through showRecruitNoticeList. No load-more listener is set here, so the view
 * only handles full-list replacements. Each adapter row is a group bean whose t field holds the
 * announcement, and the click handlers read it to open a hospital's announcement list or one
 * announcement's details.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementGroupBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.RecruitAnnouncementCollAdapter
import com.lorlezo.module_forum.contract.RecruitCollAnnouncementContract
import com.lorlezo.module_forum.presenter.RecruitCollAnnouncementPresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import kotlinx.android.synthetic.main.fragment_recruit_announcement.*

/**
 * <pre>
 * 收藏招聘列表
</pre> *
 */
class RecruitCollAnnouncementFragment : LazyBaseFragmentForVp2<String, RecruitCollAnnouncementContract.View, RecruitCollAnnouncementContract.Presenter>(),
    RecruitCollAnnouncementContract.View {

    companion object {

        /**
         * Builds the same arguments bundle as the announcement fragment: app_id and app_type,
         * either possibly null, neither read in this class.
         */
        fun getInstance(appId: String?, appType: String?): RecruitCollAnnouncementFragment {
            val fragment = RecruitCollAnnouncementFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val recruitViewModel: RecruitViewModel by lazy {
        ViewModelProvider(mActivity).get(RecruitViewModel::class.java)
    }

    private val mAdapter: RecruitAnnouncementCollAdapter by lazy {
        RecruitAnnouncementCollAdapter()
    }

    var mPresenter: RecruitCollAnnouncementPresenter =  RecruitCollAnnouncementPresenter()

    override fun getPresenter(): IPresenter<RecruitCollAnnouncementContract.View> {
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

    // The first request waits for the base class's first-visible callback and uses an empty
    // keyword.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.refreshNoticeList("")
    }

    private fun initRecyclerView() {
        rv_recruit_announcement.smoothScrollerLinear().adapter(mAdapter)
        rv_recruit_announcement?.setNestedScrollingEnabled(true)
    }

    private fun addListener() {
        srl_recruit_announcement?.setOnRefreshListener {
            // Reuses the trimmed search text, or an empty keyword when the query is null.
            mPresenter.refreshNoticeList(sv_search_recruit_announcement.query?.trim()?.toString()?:"")
        }
        sv_search_recruit_announcement.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Clears focus and then reloads with the trimmed query; returning false leaves
            // SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                sv_search_recruit_announcement.clearFocus()
                mPresenter.refreshNoticeList(query?.trim()?.toString()?:"")
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })
        // The announcement fields sit in the group bean's t field; the location extra is the
        // province and city titles joined by one space.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            item.t.apply {
                ARouter.getInstance()
                    .build("/module_forum/AnnouncementListActivity")
                    .withString("hospital_id",hospital_id)
                    .withString("hospital_name",hospital_title)
                    .withString("hospital_level",hospital_level)
                    .withString("hospital_location","${hospital_province_title} ${hospital_city_title}")
                    .navigation(mActivity)
            }
        }
        // Only the notice area child view opens details, passing t.notice_id as temp_id.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.xll_notice_layout->{
                    ARouter.getInstance()
                        .build("/module_forum/AnnouncementDetailsActivity")
                        .withString("temp_id",mAdapter.data[position].t.notice_id)
                        .navigation(mActivity)
                }
            }
        }
    }

    // Ends the refresh animation and replaces every row; this list has no paging footer state to
    // update.
    override fun showRecruitNoticeList(list: List<RecruitAnnouncementGroupBean>) {
        srl_recruit_announcement?.finishRefresh()
        mAdapter.setNewData(list)
    }

    // Reacts only to "night_mode_change", rebinding all rows and running the night-mode hook.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            mAdapter.notifyDataSetChanged()
            nightChange()
        }
    }

    private fun nightChange() {
    }
}
