/*
 * Shows a paged list of experience posts as a ViewPager2 page, and starts loading only once the
 * page first becomes visible. Pull-to-refresh asks the presenter for the first page with
 * getExperienceList(false), and load-more asks for the next page with true. Results come back
 * through showData, which replaces the rows, or showMoreData, which appends them. Tapping a row
 * stores its position in clickMark, so a later "comment_experience_add" event can raise that row's
 * comment count in place. Other EventBus string messages trigger a refresh, a redraw, or a rerun
 * of the first-visible setup.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ExperienceBean
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ExperienceItemContract
import com.lorlezo.module_forum.presenter.ExperienceItemPresenter
import kotlinx.android.synthetic.main.fragment_experience_item_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A fragment representing a list of Items.
 */
class ExperienceItemFragment : LazyBaseFragmentForVp2<String, ExperienceItemContract.View, ExperienceItemContract.Presenter>(), ExperienceItemContract.View {


    companion object {
        /**
         * Any of the four values may be null, since Bundle stores null strings under the given
         * key.
         */
        fun getInstance(cate_id: String?, type: String?,appId: String?,appType: String?): ExperienceItemFragment {
            val fragment = ExperienceItemFragment()
            val bundle = Bundle()
            bundle.putString("cate_id", cate_id)
            bundle.putString("type", type)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private var mExperienceItemAdapter: ExperienceItemAdapter? = null

    var mPresenter = ExperienceItemPresenter()

    override fun getPresenter(): IPresenter<ExperienceItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience_item_list
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        addListener()
    }

    /**
     * The decision is delayed 100 ms on the UI thread, and the delayed task is registered through
     * addDispose.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        addDispose(waitMillsUI(100) {
            // For type "3", when UserUtils.isOnlyLogin() is false, both gestures are disabled and
            // the rows are cleared so that only the not-logged-in view shows.
            if (!UserUtils.isOnlyLogin() && mPresenter.type == "3") {
                smart_refresh.setEnableRefresh(false)
                smart_refresh.setEnableLoadMore(false)
                mExperienceItemAdapter?.setNewData(ArrayList())
                mExperienceItemAdapter?.setEmptyView(showNotLoginView())
            } else {
                smart_refresh.setEnableRefresh(true)
                smart_refresh.setEnableLoadMore(true)
                mExperienceItemAdapter?.setEmptyView(showWriteNullDataView("暂无数据"))
                // With animationOnly false, autoRefresh fires the refresh listener, so this
                // performs the first load through getExperienceList(false).
                smart_refresh?.autoRefresh(100, 250, 1f, false)
            }
        })

    }

    private fun initRecyclerView() {
        mExperienceItemAdapter = ExperienceItemAdapter()
        recycler_view?.linear()
        recycler_view?.setAdapter(mExperienceItemAdapter)
        // This placeholder empty view stays until onFragmentFirstVisible swaps in a view that
        // depends on login.
        mExperienceItemAdapter?.setEmptyView(showNullDataView())
    }

    private fun addListener(){
        smart_refresh?.setOnRefreshListener{
            mPresenter.getExperienceList(false)
        }

        smart_refresh?.setOnLoadMoreListener {
            mPresenter.getExperienceList(true)
        }

        mExperienceItemAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserUtils.isLogin()){return@setOnItemClickListener}
            // clickMark is set before the bounds check, so getAddExperienceComment checks the
            // bounds again before using it.
            clickMark = position
            if (mExperienceItemAdapter != null && mExperienceItemAdapter!!.data.size > position
                && mExperienceItemAdapter!!.data[position] != null) {
                ARouter.getInstance()
                    .build("/module_forum/ExperienceItemDetailsActivity")
                    .withString("experience_id", mExperienceItemAdapter!!.data[position].id)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
            }
        }
    }

    /**
     * Load-more is enabled again because a fresh first page cancels any earlier "no more data"
     * state set by showMoreData.
     */
    override fun showData(list: List<ExperienceBean>) {
        mExperienceItemAdapter?.setNewData(list)
        smart_refresh?.setEnableLoadMore(true)
        smart_refresh?.finishRefresh()
    }

    override fun showMoreData(list: List<ExperienceBean>, isHaveMore: Boolean) {
        mExperienceItemAdapter?.addData(list)
        // When isHaveMore is false, load-more is disabled until the next full refresh.
        smart_refresh?.setEnableLoadMore(isHaveMore)
        smart_refresh?.finishLoadMore()
    }

    override fun onEventResume() {
        // Rerunning the first-visible setup lets a change in login state switch between the
        // not-logged-in view and the list.
        onFragmentFirstVisible()
    }


    /**
     * Holds the position of the last tapped row, or -1 when no row is waiting for a comment
     * update.
     */
    private var clickMark = -1

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message: String?) {
        if (message == null) {
            return
        }
        if (message == "comment_experience_add") {
            if (mExperienceItemAdapter != null && clickMark != -1 && mExperienceItemAdapter!!.data.size > clickMark) {
                val bean = mExperienceItemAdapter!!.data[clickMark]
                var comment_count = bean.comment_count
                // comment_count is kept as a string, so it is parsed, incremented and stored back;
                // for example "5" becomes "6".
                comment_count = (comment_count.toInt() + 1).toString()
                bean.comment_count = comment_count
                mExperienceItemAdapter?.setData(clickMark, bean)
                // Resetting to -1 stops a repeated event from counting the same comment twice.
                clickMark = -1
            }
        } else if (message == "share_success") {
            smart_refresh?.autoRefresh(100, 250, 1f, false)
        }else if (!StringUtils.isTrimEmpty(message) && message == "night_mode_change") {
            mExperienceItemAdapter?.notifyDataSetChanged()
        } else  if (message == "login_success" || message == "logout_success") {
            postEventResume()
        }
    }
    /**
     * Setting the adapter again makes the RecyclerView rebind its rows under the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recycler_view?.setAdapter(mExperienceItemAdapter)

    }
}
