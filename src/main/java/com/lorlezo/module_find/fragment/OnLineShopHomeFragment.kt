/*
 * Lists shop goods grouped under category headers, with a sliding tab bar that stays in step with
 * the list. The presenter reads the fragment arguments, passes tab titles and the flat item list
 * to setTabData, and turns a tab index into a list position, which it sends back through
 * scrollToPosition. Tapping a tab scrolls the list. Scrolling the list updates the tab: it passes
 * the first visible item's cate_id to changeTabByCateId, which leads to setCurrentTabByPosition.
 * The isTabClick and isSlide flags keep these two directions from setting each other off. A jump
 * event on the activity-wide HomePageViewModel can also scroll the list to a category.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopGoodsListAdapter
import com.lorlezo.module_find.contract.OnLineShopHomeContract
import com.lorlezo.module_find.presenter.OnLineShopHomePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_online_shop_home.*
import java.lang.ref.WeakReference

class OnLineShopHomeFragment : RealVisibleHintBaseFragment<String, OnLineShopHomeContract.View, OnLineShopHomeContract.Presenter>(), OnLineShopHomeContract.View {
    private var viewModel: HomePageViewModel?=null
    /**
     * Set when a tab tap starts a scroll and cleared when the list becomes idle. While it is set,
     * onScrolled leaves the tab alone.
     */
    private var isTabClick = false
    /**
     * True while the list is being dragged or is still settling. During that time onTabSelect
     * returns before starting any new scroll.
     */
    var isSlide = false
    companion object {
        /**
         * Any null argument is left out of the bundle. shopType is stored under the key "type".
         */
        fun getInstance(app_id: String?, app_type: String?, shopType: String?): OnLineShopHomeFragment {
            val mTabSecondLevelShotsFragment = OnLineShopHomeFragment()
            val bundle = Bundle()
            app_id?.let {
                bundle.putString("app_id", it)
            }
            app_type?.let {
                bundle.putString("app_type", it)
            }
            shopType?.let {
                bundle.putString("type", it)
            }
            mTabSecondLevelShotsFragment.arguments = bundle
            return mTabSecondLevelShotsFragment
        }
    }

    private var mPresenter: OnLineShopHomePresenter = OnLineShopHomePresenter()
    private var mAdapter = ShopGoodsListAdapter()
    private var topSmoothScroller: TopSmoothScroller?=null

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun getPresenter(): OnLineShopHomePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_online_shop_home
    }

    override fun initView() {
        mPresenter.setBundle(arguments)
        // The ViewModel is taken from the activity, so other fragments in the same activity can
        // post jump events to it.
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        viewModel?.jump?.observe(this){
            // A jump is handled only when parentPos is 3, its appType matches this fragment's
            // shopType and cateId is not empty. The list then scrolls to the index of the first
            // tab with that cate_id. If no tab matches, nothing happens.
            if (it.parentPos==3){
                //是在线商城
                if (mPresenter.shopType==it.appType){
                    //是当前标签
                    if (it.cateId.checkNotEmpty()){
                        mPresenter.tabList.firstOrNull {tab->
                            tab.cate_id==it.cateId
                        }?.let {needTab->
                            mPresenter.scrollToPosition(mPresenter.tabList.indexOf(needTab),mAdapter.data)
                        }

                    }

                }
            }
        }
        recyclerView.linear().adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView())
        // Starting with an empty list shows the empty view until data arrives.
        mAdapter.setNewInstance(arrayListOf())
        topSmoothScroller = TopSmoothScroller(mActivity)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            mPresenter.refreshData()
        }
        // On a tap while a tap-driven scroll is still running, the tab highlight is set again. If
        // the list is moving, the method returns before scrolling, so that tap only moves the
        // highlight. A tap while the list is idle marks isTabClick and scrolls.
        slidingTabLayout.setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
            override fun onTabReselect(position: Int) {}
            override fun onTabSelect(position: Int) {
                if (isTabClick) {
                    slidingTabLayout.currentTab = position
                }
                if (isSlide) {
                    return
                }
                isTabClick = true
                mPresenter.scrollToPosition(position, mAdapter.data)
            }
        })
        // The listener holds the fragment only weakly and is removed again in onDestroyView.
        recyclerViewScr = RecyclerViewOnScrollListener(this)
        recyclerView.addOnScrollListener(recyclerViewScr as RecyclerViewOnScrollListener)
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val data = adapter.getItem(i) as ItemShopGoodsBean
            if (!data.isHeader){
                val itemGoods = data.itemGoods
                if (itemGoods!=null){
                    ARouterUtils.goToShopDetailActivity(itemGoods.goods_id,0,mPresenter.currentAppId
                        ,mPresenter.currentAppType,mActivity)
                }
            }
        }
        nightChange()
    }

    /**
     * Ends the pull-to-refresh animation once the presenter finishes loading.
     */
    override fun hideDialog() {
        refreshLayout.finishRefresh()
    }

    /**
     * The tab bar is shown only when there are both titles and items. Otherwise it is hidden, but
     * the items are still loaded, and an empty list falls back to the empty view.
     */
    override fun setTabData(tabList: ArrayList<String>, tabDataList: List<ItemShopGoodsBean>, tabPosition: Int) {
        if (tabList.isNotEmpty() && tabDataList.isNotEmpty()) {
            slidingTabLayout.visibility = View.VISIBLE
            mAdapter.setNewInstance(tabDataList)
            slidingTabLayout.setNewData(tabList)

            // Position 0 is already the top of the list, so only a later tab that exists in the
            // bar causes a scroll.
            if (tabPosition > 0 && slidingTabLayout.tabCount > tabPosition) {
                mPresenter.scrollToPosition(tabPosition, mAdapter.data)
            }
        } else {
            slidingTabLayout.visibility = View.GONE
            mAdapter.setNewInstance(tabDataList)
        }
    }

    override fun scrollToPosition(position: Int) {
        // One scroller is reused and given a new target each time. If the view or its layout
        // manager is null, nothing scrolls.
        topSmoothScroller?.targetPosition = position
        recyclerView?.layoutManager?.startSmoothScroll(topSmoothScroller)
    }

    /**
     * Picks the tab from the cate_id of the first visible item, so header and goods rows both
     * count. This is skipped during a tap-driven scroll, so the tab the user chose stays
     * highlighted.
     */
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        if (isTabClick) {
            return
        }
        if (mAdapter.data.size > firstVisibleItemPosition) {
            mPresenter.changeTabByCateId(mAdapter.data[firstVisibleItemPosition].cate_id)
        }
    }

    override fun setCurrentTabByPosition(position: Int) {
        // Indexes beyond the current tab count are ignored.
        if (slidingTabLayout.tabCount > position) {
            slidingTabLayout.currentTab = position
        }
    }

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        isSlide = newState != RecyclerView.SCROLL_STATE_IDLE
        // 0 is SCROLL_STATE_IDLE. Clearing isTabClick here lets user scrolling update the tab
        // again.
        if (newState == 0) {
            isTabClick = false
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            // Rebinds every item and recolours the tab bar so both follow the new skin.
            mAdapter.notifyDataSetChanged()
            nightChange()
        }
    }

    override fun onEventResume() {
        // Reloads through the same presenter call as pull-to-refresh.
        mPresenter.refreshData()
    }

     /**
      * Forwards both scroll callbacks to the fragment as long as the fragment still exists. The
      * weak reference keeps the listener from holding the fragment in memory.
      */
     class RecyclerViewOnScrollListener constructor(fragment: OnLineShopHomeFragment) : RecyclerView.OnScrollListener() {
        var fragmentWeak: WeakReference<OnLineShopHomeFragment> = WeakReference(fragment)
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            fragmentWeak.get()?.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            fragmentWeak.get()?.onScrollStateChanged(recyclerView, newState)
        }
    }

    private var recyclerViewScr: RecyclerViewOnScrollListener? = null

    private fun nightChange() {
        // Colours are read from SkinManager, so calling this again after a skin change applies the
        // new palette.
        slidingTabLayout.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        slidingTabLayout.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        slidingTabLayout.setTextUnselectColor(SkinManager.get().getColor(R.color.black_666666))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in initView before the view is discarded.
        recyclerViewScr?.let {
            recyclerView.removeOnScrollListener(it)
        }
    }
}
