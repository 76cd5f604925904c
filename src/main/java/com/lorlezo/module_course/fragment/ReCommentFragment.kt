/*
 * Drives a course home screen whose tab strip and paged child fragments are built from the
 * presenter's course tab list and kept in step with an activity-scoped HomePageViewModel. initView
 * wires the view model observers, pager adapter and listeners. onFragmentFirstVisible then asks
 * the presenter for the last play history and the tab list, and the presenter answers through
 * setTabListData, showLoadFailed and the last-play show and hide methods. Tab clicks, page swipes
 * and home position changes all post a category id to currentCourseCateId, whose observer moves
 * the tab strip to the matching index. EventBus string events and an activity result re-sync
 * colors, history, tabs or the selected tab.
 */
package com.lorlezo.module_course.fragment

import android.content.Intent
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.AllCourseFragmentAdapter
import com.lorlezo.module_course.contract.ReCommentContract
import com.lorlezo.module_course.fragment.base.ICheckParentRefresh
import com.lorlezo.module_course.presenter.ReCommentPresenter
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_recomment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 精品课首页
 */
class ReCommentFragment :
    RealVisibleHintBaseFragment<String, ReCommentContract.View, ReCommentContract.Presenter>(),
    ReCommentContract.View, ICheckParentRefresh {

    /**
     * tabView 是否需要检查刷新
     */
    override var isNeedCheckRefresh = false
    /**
     * Created eagerly and returned from getPresenter; its courseTabList is the only source of tab
     * ids that the listeners and observers below read.
     */
    private var mPresenter = ReCommentPresenter()

    /**
     * 子fragment
     */
    lateinit var mPageAdapter: AllCourseFragmentAdapter

    /**
     * Obtained from the host activity in initView, so it must be assigned before bindVM or any
     * listener touches it.
     */
    lateinit var viewModel: HomePageViewModel

    /**
     * Only position 0 can lead to a data comparison. The first call at position 0 only sets
     * isNeedCheckRefresh and calls noNeed. Later calls ask the presenter to compare tab data and
     * call noNeed only when the callback reports false. refreshTabView sets the flag back to
     * false, so each tab rebuild restarts this two-step cycle.
     */
    override fun checkIsNeedRefresh(position: Int,noNeed:()->Unit) {
        LogUtils.d("course_dev", "ReCommentFragment.checkIsNeedRefresh", "父fragment接到检查通知", "当前position", position, "isNeedCheckRefresh", isNeedCheckRefresh)
        if (position == 0) {
            if (isNeedCheckRefresh) {
                mPresenter.checkTabData{
                    if (it){
                        LogUtils.d("course_dev", "ReCommentFragment.checkIsNeedRefresh", "有差异，重载tab与子页面")
                    }else{
                        noNeed.invoke()
                    } }
            } else {
                isNeedCheckRefresh = true
                noNeed.invoke()
            }
        } else {
            noNeed.invoke()
        }
    }


    /**
     * Re-reads the colors through SkinManager so the tab strip follows the current skin; called
     * from initView and on the night_mode_change event.
     */
    private fun nightModelChange() {
        tab_all_course.setDividerColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tab_all_course.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tab_all_course.setTextSelectColor(SkinManager.get().getColor(R.color.black_000000))
        tab_all_course.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
    }

    override fun showLastPlayHistory(bean: LastPlayBean) {
        tv_last_title.text = bean.vod_name
        rl_last_play.visible()
    }

    override fun hideLastPlayHistory() {
        rl_last_play.gone()
    }

    override fun getPresenter(): IPresenter<ReCommentContract.View> = mPresenter
    override fun initLayoutId() = R.layout.fragment_recomment

    override fun initView() {
        super.initView()
        (ll_top_layout.layoutParams as? LinearLayout.LayoutParams)?.topMargin = BarUtils.getStatusBarHeight()

        // Scoped to mActivity rather than this fragment, so the same instance, with its tab list
        // and selected id, is reached by other fragments of that activity.
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        bindVM()

        //ViewPager 设置预存页数
        mPageAdapter = AllCourseFragmentAdapter(childFragmentManager)
        viewPager.adapter = mPageAdapter
        // Keeps two pages on each side of the current one attached, so nearby course pages are not
        // rebuilt on every swipe.
        viewPager.offscreenPageLimit = 2
        addListener()
        nightModelChange()
    }

    private fun bindVM() {
        // Maps a posted category id back to a tab index by scanning courseTabList, and the last
        // match wins. For example, ids [a, b, c] with id b give location 1. If the id is absent or
        // the list is null, location stays -1 and the tab strip is left as it is.
        viewModel.currentCourseCateId.observe(this, Observer {
            val list = mPresenter.courseTabList
            var location = -1
            list?.forEachIndexed { index, courseHomeTabBean ->
                if (courseHomeTabBean.id == it) {
                    location = index
                }
            }
            if ((list?.size ?: 0) > location && location != -1) {
                tab_all_course.currentTab = location
                CommonUtils.setTabStyle(tab_all_course, location)
            }
        })
        // Acts only when the home position becomes 1. If courseTabChange is set, the tab list is
        // reloaded. Otherwise the id of the first tab whose app_type equals the current app type
        // is posted, falling back to the first tab's id when none matches.
        viewModel.homeCurrentPosition.observe(this, Observer {
            val position = it ?: return@Observer
            if (position == 1) {
                if (viewModel.courseTabChange) {
                    //需要重新拉取数据
                    mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
                } else {
                    //选中当前type
                    var isDefault = true
                    for (bean in mPresenter.courseTabList ?: emptyList()) {
                        if (bean.app_type == TiKuOnLineHelper.getCurrentAppType()) {
                            viewModel.currentCourseCateId.postValue(bean.id)
                            isDefault = false
                            break
                        }
                    }
                    if (isDefault) {
                        mPresenter.courseTabList?.apply {
                            if (isNotEmpty()) {
                                viewModel.currentCourseCateId.postValue(this[0].id)

                            }
                        }
                    }
                }
            }
        })
    }

    private fun addListener() {
        // Navigation happens only for a logged-in user; otherwise the click does nothing.
        ll_c_h_m_c.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/course/MyCourse").navigation(mActivity)
            }
        }
        iv_course_tab_select.clickWithTrigger {
            // Does nothing until the presenter holds a tab list. The list travels as JSON together
            // with the current tab index, and request code 1106 lets a chosen position come back
            // through onActivityResult.
            val list = mPresenter.courseTabList ?: return@clickWithTrigger
            ARouter.getInstance().build("/course/CourseTypeListActivity")
                .withString("COURSE_TAB_LIST", GsonUtils.toJson(list))
                .withInt("position", tab_all_course.currentTab)
                .navigation(
                    mActivity,
                    1106
                )
        }

        tab_all_course.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The size check keeps position inside courseTabList before its id is posted; the
                // tab style is applied either way.
                if (mPresenter.courseTabList != null && mPresenter.courseTabList!!.size > position) {
                    viewModel.currentCourseCateId.postValue(mPresenter.courseTabList!![position].id)
                }
                CommonUtils.setTabStyle(tab_all_course, position)
            }

            override fun onTabReselect(position: Int) {
                mPresenter.setCurrentSelectTab(position)
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Swipes post the same id that tab clicks post, so the currentCourseCateId observer
            // stays the one place that moves the tab strip.
            override fun onPageSelected(position: Int) {
                if (mPresenter.courseTabList != null && mPresenter.courseTabList!!.size > position) {
                    viewModel.currentCourseCateId.postValue(mPresenter.courseTabList!![position].id)
                }
                CommonUtils.setTabStyle(tab_all_course, position)
            }

        })
        // consumes clicks on the banner itself; details are opened via ll_go_details
        rl_last_play.clickWithTrigger {
        }
        rl_last_close.clickWithTrigger {
            hideLastPlayHistory()
        }
        ll_go_details.clickWithTrigger {
            mPresenter.goLastPlayHistory()
        }

    }



    /**
     * Both loads run on first real visibility rather than in initView; the tab request falls back
     * to an empty list when viewModel.tabList has no value yet.
     */
    override fun onFragmentFirstVisible() {
        mPresenter.getLastPlayHistory()
        mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
    }

    /**
     * A null list returns without touching any view, and an empty list shows the empty view and
     * hides the tabs and pager. Otherwise the first tab's id becomes defaultTab, and the last tab
     * whose app_type matches the current app type sets currentTab and tabPosition. For example,
     * types [x, y, y] with current type y give tabPosition 2.
     */
    private fun refreshTabView() {
        val list = mPresenter.courseTabList
        list ?: return
        if (list.isEmpty()) {
            empty_null_course.visible()
            ll_anchor.gone()
            viewPager.gone()
            return
        } else {
            empty_null_course.gone()
            ll_anchor.visible()
            viewPager.visible()
        }
        // With the flag cleared, the next checkIsNeedRefresh at position 0 only sets it again
        // instead of comparing data.
        isNeedCheckRefresh=false
        viewModel.courseTabList = list
        var defaultTab = ""
        var currentTab = ""
        var tabPosition = 0
        val titleList = ArrayList<String>()
        for (it in list) {
            if (list.indexOf(it) == 0) {
                defaultTab = it.id
            }
            titleList.add(it.title ?: "未知")
            if (it.app_type == TiKuOnLineHelper.getCurrentAppType()) {
                tabPosition = list.indexOf(it)
                currentTab = it.id
            }
        }
        mPageAdapter.init(list)
        tab_all_course.setViewPager(viewPager, titleList.toTypedArray())
        CommonUtils.setCourseTabStyle(tab_all_course, 0)
        // Posting the chosen id lets the currentCourseCateId observer move the tab strip to the
        // matching tab.
        viewModel.currentCourseCateId.postValue(currentTab.emptyWithDefault(defaultTab))
        if (titleList.size > tabPosition) {
            // Queued with post so it runs after the current work on the view's queue, following
            // the index-0 style set above.
            tab_all_course.post {
                CommonUtils.setCourseTabStyle(tab_all_course, tabPosition)
            }
        }
    }


    /**
     * Tab data is read from mPresenter.courseTabList inside refreshTabView. Clearing
     * courseTabChange stops the home position observer from reloading the list the next time the
     * position becomes 1.
     */
    override fun setTabListData(tabs: MutableList<CourseHomeTabBean>) {
        showLoadDataNetSuccess()
        viewModel.courseTabChange = false
        refreshTabView()
    }

    override fun showLoadFailed() {
        // The retry action reloads the tab list with the same fallback to an empty list.
        showLoadDataNetError {
            mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
        }
    }

    /**
     * Events are plain strings delivered on the main thread because every branch leads to view or
     * presenter work; unmatched strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        when (event) {
            "night_mode_change" -> {
                nightModelChange()
            }

            "update_video_history" -> {
                mPresenter.getLastPlayHistory()
            }
            "register_success" -> {
                mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1107 with data is handled. A missing position extra, which reads as -1,
        // or an index beyond tabCount leaves the current tab unchanged.
        if (resultCode == 1107 && data != null) {
            val positionTab = data.getIntExtra("position", -1)
            if (positionTab != -1 && tab_all_course.tabCount > positionTab) {
                tab_all_course.currentTab = positionTab
            }
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }
}
