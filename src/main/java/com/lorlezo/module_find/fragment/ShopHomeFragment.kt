/*
 * Shows the shop home as a tab strip over a ViewPager2, with one OnLineShopHomeFragment page for
 * each shop type. When the fragment first becomes visible, and on the refresh_shop_home and
 * login_success events, it asks ShopHomePresenter for tabs built from the shared HomePageViewModel
 * tab list. The view callback showShopTab then fills tabList, titleList and the pager. The
 * activity-scoped view model also drives tab selection: when homeCurrentPosition reaches 3, or a
 * jump event arrives with parentPos 3, the tab matching the current app type or the jump's app
 * type is picked. currentPage, kept up to date by the pager callback, is the index reused by the
 * type-list button, the night-mode restyle and the configuration-change handler.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.content.res.Configuration
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopHomeContract
import com.lorlezo.module_tiku.presenter.ShopHomePresenter
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_shop_home.*

/**
 * 商城首页
 */
class ShopHomeFragment : RealVisibleHintBaseFragment<String, ShopHomeContract.View, ShopHomeContract.Presenter>(), ShopHomeContract.View {

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_home
    }

    var mPresenter = ShopHomePresenter()
    override fun getPresenter(): IPresenter<ShopHomeContract.View> {
        return mPresenter
    }

    private lateinit var viewModel: HomePageViewModel
    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    var titleList = ArrayList<String>()
    // Shop types last shown, in the same order as tab and pager positions; when the presenter
    // delivers an empty list it keeps its previous value.
    var tabList: List<ShopTypeBean>? = null
    // Index of the selected page, written by onPageSelected and by the homeCurrentPosition
    // observer.
    private var currentPage = 0
    private var isDragPage = false
    private var isLastPage: Boolean = false

    override fun initView() {

        // Pushes the tab row below the status bar by giving it a top margin equal to the status
        // bar height.
        val rl_parent = requireView().findViewById<LinearLayout>(R.id.ll_tab)
        (rl_parent.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()

        // Opens the type list for result code 1100 and passes the id of the tab at currentPage;
        // appId stays empty when tabList is null or too short. viewModel is lateinit but is only
        // read on click, after initView has assigned it below.
        iv_all_type.clickWithTrigger {
            var appId = ""
            tabList?.let {
                if (it.size > currentPage) {
                    appId = it[currentPage].id
                }
            }
            ARouter.getInstance()
                    .build("/find/ShopTypeListActivity")
                    .withString("app_types",mPresenter.getAppTypesByTiKu(viewModel.tabList.value?:ArrayList()))
                    .withString("app_id", appId).navigation(mActivity,1100)
        }

        // Scoped to the activity, so the home position, jump requests, tab list and shopTabChange
        // flag are shared with anything else in that activity that uses HomePageViewModel.
        viewModel = ViewModelProvider(getMActivity()).get(HomePageViewModel::class.java)
        viewModel.homeCurrentPosition.observe(this, Observer {
            // Reacts only when the home position is 3. A pending shopTabChange reloads the tabs;
            // otherwise the tab for the current app type is selected.
            if (it != null && it == 3) {
                if (viewModel.shopTabChange){
                    mPresenter.getShopTab(viewModel.tabList.value?:ArrayList())
                }else{
                    var isTagContain = true
                    // Searches the type "1" tabs for one whose app_types contains the current app
                    // type. break leaves only the inner loop, so forEach goes on and the last
                    // matching tab sets currentPage. With no match at all, tab 0 is selected.
                    tabList?.forEach { bean ->
                        if (bean.type.equals("1")) {
                            for (type in bean.app_types) {
                                if (type == TiKuOnLineHelper.getCurrentAppType()) {
                                    currentPage = tabList?.indexOf(bean) ?: 0
                                    isTagContain = false
                                    scrollToPosition(currentPage)
                                    break
                                }
                            }
                        }
                    }
                    if (isTagContain) {
                        currentPage = 0
                        scrollToPosition(0)
                    }
                }
            }
        })
        viewModel.jump.observe(this, Observer { jumpBean ->
            if (jumpBean.parentPos == 3) {
                tabList?.run {
                    // Clears the stored jump_shop_list entry before selecting, but only when
                    // tabList is not null.
                    MMKV.defaultMMKV().remove("jump_shop_list")
                    // A match on the current app type selects that tab and moves on to the next
                    // one, while a match on jumpBean.appType selects the tab and leaves the
                    // observer, so the jump's type wins over earlier matches. Indexes at or beyond
                    // tabCount are skipped.
                    forEach {
                        for (type in it.app_types) {
                            if (type == TiKuOnLineHelper.getCurrentAppType()) {
                                val indexOf = tabList?.indexOf(it)?: 0
                                if (tab_tiku.tabCount > indexOf) {
                                    tab_tiku.currentTab = indexOf
                                    break
                                }
                            }
                        }
                        if (it.app_type == jumpBean.appType) {
                            val indexOf = tabList?.indexOf(it)?: 0
                            if (tab_tiku.tabCount > indexOf) {
                                tab_tiku.currentTab = indexOf
                                return@Observer
                            }
                        }
                    }
                }
            }
        })
        initViewPager()
    }

    private fun initViewPager() {
        tab_tiku.setTextBold(2)
        // Built on the child fragment manager and this fragment's lifecycle, so the pages live
        // inside this fragment; showShopTab supplies their data later.
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        view_pager.adapter = mViewPagerAdapter
        view_pager.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {
                    // 1 is ViewPager2's dragging state, so isDragPage is true only while the user
                    // is dragging.
                    isDragPage = state == 1
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                    // With four titles, position 3 is the last page; an empty titleList makes size
                    // - 1 equal -1, so no position matches.
                    isLastPage = position == titleList.size - 1
                    CommonUtils.setTabStyle18To15(tab_tiku, position)
                }
            })
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Sends the view model's tab list, or an empty list when none is set, to the presenter.
        mPresenter.getShopTab(viewModel.tabList.value?:ArrayList())
    }

    override fun showShopTab(mList: ArrayList<ShopTypeBean>, tabPosition: Int) {
        // Clears the change flag so the next return to home position 3 reselects a tab instead of
        // reloading.
        viewModel.shopTabChange = false
        // titleList is cleared even for an empty result, while tabList and the pager keep their
        // old pages.
        titleList.clear()
        if (mList.size > 0) {
            tabList = mList
            val list = ArrayList<Fragment>()

            mList.forEach {
                titleList.add(it.app_name)
                list.add(OnLineShopHomeFragment.getInstance(it.app_id, it.apptype, it.app_type))
            }
            mViewPagerAdapter?.setData(list)

            // Keeps one page on each side of the current one created.
            view_pager.offscreenPageLimit = 1
            tab_tiku.setViewPager(view_pager, titleList.toTypedArray())
            // tabPosition comes from the caller and is applied without the tabCount check that
            // scrollToPosition makes.
            tab_tiku.currentTab = tabPosition
            hideNullLayout()
        } else {
            showNullDataLayout()
        }
    }

    // Ignores positions at or beyond tabCount; for example, position 5 with 3 tabs does nothing.
    private fun scrollToPosition(position: Int) {
        if (tab_tiku.tabCount > position) {
            tab_tiku.currentTab = position
            CommonUtils.setTabStyle(tab_tiku, position)
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                CommonUtils.setTabStyle(tab_tiku, currentPage)
            }
            "refresh_shop_home",
            "login_success" -> {
                // Hands off to the base class; this fragment's onEventResume override then reruns
                // the first-visible tab request.
                postEventResume()
            }
        }
    }

    override fun onEventResume() {
        onFragmentFirstVisible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only the type list's reply (request 1100, result 1101) that carries a position.
        // -1 means the extra is absent, and indexes beyond the tab count are dropped.
        if (requestCode == 1100 && resultCode == 1101 && data != null){
            val index = data.getIntExtra("position", -1)
            if (index != -1 && tab_tiku.tabCount > index) {
                tab_tiku.currentTab = index
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies currentPage to the tab strip after the configuration change.
        tab_tiku.setCurrentTabForce(currentPage, false)
    }
}
