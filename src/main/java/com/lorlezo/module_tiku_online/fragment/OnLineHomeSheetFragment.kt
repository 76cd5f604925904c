/*
 * Shows online question-bank tabs in a ViewPager2 bound to a SlidingTabLayout2, with one child
 * page for each cached tab whose app type matches the current one. initView gets the
 * activity-scoped HomePageViewModel, then sets up the adapter and a page-change listener.
 * checkTabCacheAndLoad then picks a cached tab list from TiKuOnLineHelper and passes it to
 * refreshHomeTab, which rebuilds titleList and the child fragments. Loading runs from
 * onFragmentFirstVisible and onEventResume, and each appTypeChange calls resetFirstVisible.
 */
package com.lorlezo.module_tiku_online.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.OnLineHomeSheetContract
import com.lorlezo.module_tiku_online.presenter.OnLineHomeSheetPresenter

class OnLineHomeSheetFragment : RealVisibleHintBaseFragment<String, OnLineHomeSheetContract.View, OnLineHomeSheetContract.Presenter>()
        , OnLineHomeSheetContract.View{


    /**
     * Created in initViewPager, so it stays null until initView has run; every call through it is
     * null-safe.
     */
    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    private var viewModel: HomePageViewModel? = null

    override fun getPresenter(): OnLineHomeSheetPresenter {
        return mPresenter
    }

    private val mPresenter = OnLineHomeSheetPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_online_sheet_home
    }



    override fun initView() {
        super.initView()
        // Scoped to the hosting activity, so other users of that activity's provider share this
        // HomePageViewModel and its appTypeChange stream.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        initViewModel()
        initViewPager()
        addListener()
    }

    private fun initViewModel() {
        // Observed with this fragment as lifecycle owner; each change runs resetFirstVisible
        // inside uiThread.
        viewModel?.appTypeChange?.observe(this, {
            uiThread {
                resetFirstVisible()
            }
        })
    }



    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mViewPagerAdapter
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        checkTabCacheAndLoad()
    }

    /**
     * 刷新tab数据
     */
    private fun refreshHomeTab(datas: List<TiKuOnlineTabInfo>) {
        // Clears titleList so titles from an earlier load do not pile up with the new ones.
        resetViewPager()
        if (datas.size > 0) {
            val mFragments: ArrayList<Fragment> = ArrayList()
            for (tabInfo in datas) {
                // Keeps only tabs of the current app type; for example, three cached tabs of which
                // two match give two titles and two fragments.
                if (tabInfo.app_type == TiKuOnLineHelper.getCurrentAppType()) {
                    // The tab label is short_title, falling back to title and then to "未知".
                    titleList.add(tabInfo.short_title.emptyWithDefault(tabInfo.title.emptyWithDefault("未知")))
                    mFragments.add(
                        HomeSheetItemFragment.newInstance(
                            tabInfo.app_id,
                            tabInfo.app_type,
                            UserUtils.getUserIDByAppId(tabInfo.app_id)
                        )
                    )
                }
            }
            // Both lists grow together in the loop, so they always have equal size; the pager and
            // tab strip are bound only if at least one tab matched.
            if (titleList.size > 0 && mFragments.size > 0) {
                mViewPagerAdapter?.setData(mFragments)
                requireView().findViewById<SlidingTabLayout2?>(R.id.sliding_tabLayout)?.setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager),titleList.toTypedArray())
                // Styles tab 0, the page a newly bound pager starts on.
                CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout),0)
            }
        }
    }

    private val titleList = ArrayList<String>()


    private fun addListener() {
        // Restyles the tab at each selected position so the highlight follows swipes.
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout),position)
            }

        })
    }

    private fun resetViewPager() {
        titleList.clear()
    }


    fun checkTabCacheAndLoad(){
        LogUtils.d("huanghai",this,"OnLineHomeSheetFragment.checkTabCacheAndLoad")
        if (UserUtils.isOnlyLogin()) {
            val userTiKu = TiKuOnLineHelper.getUserTiKu()
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            // If both cached lists are null or empty, the current tabs are left untouched.
            if (userTiKu.isNullOrEmpty() && touristsTiKu.isNullOrEmpty()) {
                return
            }


            // With only a tourist list, it is stored as the user list and shown, and the save
            // call's result is registered through addDispose with an empty callback.
            if (userTiKu.isNullOrEmpty()) {
                TiKuOnLineHelper.setUserTiKu(touristsTiKu)
                refreshHomeTab(touristsTiKu)
                addDispose(
                    TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) {}
                )
            } else {
                refreshHomeTab(userTiKu)
            }

        } else {
            // When isOnlyLogin is false, only the tourist list is used, and only if it is
            // non-empty.
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            if (!touristsTiKu.isNullOrEmpty()) {
                refreshHomeTab(touristsTiKu)
            }

        }
    }




    override fun receiveEvent(selectTagEvent: String) {
        // Only "sheet_coll" leads to postEventResume; other strings are ignored.
        if(selectTagEvent == "sheet_coll"){
            postEventResume()
        }
    }

    override fun onEventResume() {
        checkTabCacheAndLoad()
    }

}
