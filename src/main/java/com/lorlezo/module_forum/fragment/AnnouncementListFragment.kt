/*
 * Lists recruit announcements for a hospital, with pull-to-refresh and load-more. The presenter
 * fetches and pages the data, then calls back into the view. showRecruitNoticeList replaces the
 * list and ends the refresh, while showMoreData appends a page and ends the load-more.
 * showHospitalAbout fills the header. Tapping a row routes to the details screen with that row's
 * notice_id.
 */
package com.lorlezo.module_forum.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AnnouncementListAdapter
import com.lorlezo.module_forum.contract.AnnouncementListContract
import com.lorlezo.module_forum.presenter.AnnouncementListPresenter
import kotlinx.android.synthetic.main.fragment_announcement_list.*

class AnnouncementListFragment :
    BasePresenterFragment<String, AnnouncementListContract.View, AnnouncementListContract.Presenter>(),
    AnnouncementListContract.View {

    val mPresenter = AnnouncementListPresenter()

    private val mAdapter by lazy {
        AnnouncementListAdapter()
    }
    override fun getPresenter(): IPresenter<AnnouncementListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_announcement_list

    override fun initView() {
        iv_back.topNewMarginStatusBarHeight()

        iv_back.clickWithTrigger {
            finishActivity()
        }

        // A refresh restarts from the first page, and its result arrives through
        // showRecruitNoticeList.
        srl_announcement?.setOnRefreshListener {
            mPresenter.refreshNoticeList()
        }
        srl_announcement?.setOnLoadMoreListener {
            mPresenter.loadMoreNoticeList()
        }
        // position indexes mAdapter.data, so the id sent under "temp_id" is the one from the row
        // that was tapped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/module_forum/AnnouncementDetailsActivity")
                .withString(
                    "temp_id",
                    mAdapter.data[position].notice_id
                )
                .navigation(mActivity)
        }
        rv_announcement.linear().adapter(mAdapter)
    }

    override fun initData() {
        // The first load takes the same path as a pull-to-refresh.
        mPresenter.refreshNoticeList()
    }

    override fun showHospitalAbout(name: String?, level: String?, location: String?) {
        tv_hospital_name.text = name
        tv_hospital_level.text = level
        tv_hospital_location.text = location
    }

    override fun showRecruitNoticeList(list: List<RecruitAnnouncementItemBean>, haveMore: Boolean) {
        srl_announcement?.finishRefresh()
        // When no more pages exist, load-more is closed as well so the footer stops requesting.
        if (!haveMore) srl_announcement?.finishLoadMoreWithNoMoreData()
        // setNewData drops earlier pages, which fits a refresh starting over.
        mAdapter.setNewData(list)
    }

    override fun showMoreData(list: List<RecruitAnnouncementItemBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        // The footer is always released, either normally or in its no-more-data state.
        if (haveMore) srl_announcement?.finishLoadMore() else srl_announcement?.finishLoadMoreWithNoMoreData()
    }

}
