/*
 * Shows every ranking group in one vertical list with a tab bar whose tab index matches the list
 * position, and keeps the two in step. Picking a tab scrolls the list, and scrolling the list
 * moves the tab. The presenter delivers the tabs and groups through showTabAndList, and tapping a
 * group opens a detail screen chosen by the group's type.
 */
package com.lorlezo.module_my.fragment.rank

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.AppAllRankGroupBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.RankTotalAdapter
import com.lorlezo.module_my.contract.rank.RankTotalContract
import com.lorlezo.module_my.presenter.rank.RankTotalPresenter

import kotlinx.android.synthetic.main.fragment_rank_total.*

class RankTotalFragment : BasePresenterFragment<String, RankTotalContract.View, RankTotalContract.Presenter>(), RankTotalContract.View {

    private var mPresenter = RankTotalPresenter()

    override fun getPresenter(): IPresenter<RankTotalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_total
    }

    override fun initView() {
        iv_r_t_back.topNewMarginStatusBarHeight()
        stl_r_t.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                (rv_t_r.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                CommonUtils.setTotalRankTabStyle(stl_r_t, position)
            }

            override fun onTabReselect(position: Int) {
                //无操作
            }

        })
        iv_r_t_back.clickWithTrigger {
            finishActivity()
        }
    }

    override fun showTabAndList(tabList: ArrayList<String>, list: List<AppAllRankGroupBean>) {
        // This listener is added on each call to showTabAndList and removed only in onDestroyView.
        rv_t_r.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager
                val firstVisibleItemPosition = (manager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The tab moves only when the first visible group changes, so scrolling within one
                // group does not restyle the bar on every frame. For example, when group 2 reaches
                // the top, tab 2 is selected.
                if (stl_r_t.currentTab != firstVisibleItemPosition) {
                    stl_r_t.setCurrentTab(firstVisibleItemPosition, true)
                    CommonUtils.setTotalRankTabStyle(stl_r_t, firstVisibleItemPosition)
                }
            }
        })
        rv_t_r.linear().adapter(RankTotalAdapter().also {
            // The adapter is bound before data is set, so it already knows its RecyclerView when
            // the items arrive.
            it.bindToRecyclerView(rv_t_r)
            it.setNewData(list)
            it.goToRankDetails = {
                when (it.type) {
                    // Types 1 to 4 open RankOtherActivity and types 5 and 6 open
                    // RankActiveActivity. Both pass the type under "from_type_" along with the
                    // presenter's app id and app type, and any other type does nothing.
                    1, 2, 3, 4 -> {
                        ARouter.getInstance().build("/my/RankOtherActivity").withInt("from_type_", it.type).withString("app_id",mPresenter.appId).withString("app_type",mPresenter.appType).navigation(mActivity)
                    }
                    5, 6 -> {
                        ARouter.getInstance().build("/my/RankActiveActivity").withInt("from_type_", it.type).withString("app_id",mPresenter.appId).withString("app_type",mPresenter.appType).navigation(mActivity)
                    }
                    else -> {

                    }
                }
            }
        })
        // The tabs are set after the list, and tab 0 is styled to match the list's starting
        // position.
        stl_r_t.setNewData(tabList)
        CommonUtils.setTotalRankTabStyle(stl_r_t, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call covers a synthetic view that is already gone. Clearing the listeners stops
        // them from touching the tab bar after the view is destroyed.
        rv_t_r?.clearOnScrollListeners()
    }
}
