package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.ItemHomeSearchMsgBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeTotalAdBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.loadGifOrOtherNoAnimate
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.MmkvKey
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.QHomeSearchLayout
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuHomeItemOnlineContract
import com.lorlezo.module_tiku_online.presenter.TiKuHomeItemOnlinePresenter
import com.lorlezo.module_tiku_online.widget.home.TiKuHomeAddButton
import com.lorlezo.module_tiku_online.widget.home.TiKuHomeMenuLayout
import com.lorlezo.module_tiku_online.widget.home.TiKuHomeTopAdLayout
import com.tencent.mmkv.MMKV

/**
 * One question bank (one app type) on the question-bank home: search bar and messages, the ad
 * banner and menu, and one chapter page (SubjectFragment) per question tab of the bank.
 */
class TiKuHomeItemOnlineFragment : LazyBaseFragmentForVp2<String, TiKuHomeItemOnlineContract.View,
        TiKuHomeItemOnlineContract.Presenter>(), TiKuHomeItemOnlineContract.View {

    val mPresenter = TiKuHomeItemOnlinePresenter()
    var currentPage: Int = 0
    private var isDestroyCurrentFragment = false
    private var viewModel: HomePageViewModel? = null
    private var mTabAdapter: ViewPager2FragmentAdapter? = null
    private var shownTabs: List<QuestionTab> = listOf()

    companion object {
        fun getInstance(tk_id: String?, app_id: String?, app_type: String?, title: String?): TiKuHomeItemOnlineFragment {
            return TiKuHomeItemOnlineFragment().apply {
                arguments = Bundle().apply {
                    putString("tk_id", tk_id)
                    putString("app_id", app_id)
                    putString("app_type", app_type)
                    putString("title", title)
                }
            }
        }
    }

    override fun getPresenter(): TiKuHomeItemOnlineContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_home_item_online

    private fun tabLayout() = requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)
    private fun pager() = requireView().findViewById<ViewPager2>(R.id.vp_tiku_item)

    override fun initView() {
        super.initView()
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        mTabAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        pager().adapter = mTabAdapter
        pager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                CommonUtils.setTKTabStyle(tabLayout(), position)
                shownTabs.getOrNull(position)?.let {
                    MMKV.defaultMMKV().encode(MmkvKey.CURRENT_TAB_TABKEY + mPresenter.app_type, it.key ?: "")
                }
                showSearchIcon(position)
            }
        })
        requireView().findViewById<TiKuHomeTopAdLayout>(R.id.top_ad_layout).setCloseClickListener {
            hideBannerLayout()
        }
        requireView().findViewById<TiKuHomeAddButton>(R.id.home_add_button).clickWithTrigger {
            ARouter.getInstance().build("/online/NewItemBankSelectionActivity")
                    .withBoolean("is_home", true)
                    .navigation(mActivity)
        }
        requireView().findViewById<QHomeSearchLayout>(R.id.q_home_search).setQHomeClickListener(object : QHomeSearchLayout.QHomeClickListener {
            override fun scan() {
                ARouter.getInstance().build("/lib_model/ScanQrCodeActivity")
                        .withInt("form_type", 1004)
                        .navigation(mActivity)
            }

            override fun search() {
                ARouter.getInstance().build("/online/HomeSearchActivity")
                        .withString("app_id", mPresenter.app_id)
                        .withString("app_type", mPresenter.app_type)
                        .navigation(mActivity)
            }

            override fun service() {
                ARouter.getInstance().build("/my/CustomCenterActivity")
                        .withString("app_id", mPresenter.app_id)
                        .withString("app_type", mPresenter.app_type)
                        .navigation(mActivity)
            }

            override fun toHotMsg(msgId: String) {
                ARouter.getInstance().build("/online/HomeSearchActivity")
                        .withString("app_id", mPresenter.app_id)
                        .withString("app_type", mPresenter.app_type)
                        .withString("temp_id", msgId)
                        .withString("home_search_type", "2")
                        .navigation(mActivity)
            }

            override fun toExam(examId: String) {
                ARouter.getInstance().build("/online/HomeSearchActivity")
                        .withString("app_id", mPresenter.app_id)
                        .withString("app_type", mPresenter.app_type)
                        .withString("temp_id", examId)
                        .withString("home_search_type", "3")
                        .withBoolean("is_exam_progress", true)
                        .navigation(mActivity)
            }
        })
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        loadHome()
    }

    private fun loadHome() {
        mPresenter.getHomeTabList()
        mPresenter.getAdList()
        mPresenter.getHomeMessageList()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success", "HOME_SELECT_CHANGED" -> if (!isDestroyCurrentFragment && isViewInitialized) loadHome()
        }
    }

    fun setDestroyCurrentFragment(destroy: Boolean) {
        isDestroyCurrentFragment = destroy
    }

    /**
     * Called by the home when the user tapped this bank's tab, and by the shown bank when its tab list
     * arrives: the home shows the course tab only while some question tab of the bank carries a course.
     */
    fun showHomeCourse() {
        val hasCourse = TiKuOnLineHelper.getQuestionTab(mPresenter.app_type)?.question_tab
                ?.any { !it.course_id.isNullOrEmpty() } == true
        viewModel?.isShowHomeCourse?.postValue(hasCourse)
    }

    /**
     * The bank tab stayed the same after an event: bring the selected question tab into view.
     */
    fun scrollChildTabForEvent() {
        if (view == null) return
        val tabs = tabLayout()
        tabs.viewTreeObserver.addOnGlobalLayoutListener(WaitForLayoutListener(tabs, this))
        tabs.requestLayout()
    }

    fun changeTabToEndLayout() {
        tabLayout().scrollToCurrentTab()
    }

    fun showSearchIcon(index: Int) {
        val search = requireView().findViewById<QHomeSearchLayout>(R.id.q_home_search)
        if (mPresenter.homeTabResult?.is_search_icon == "0") search.hideSearch() else search.showSearch()
    }

    override fun loadDataFailed() {
        hideDialog()
        requireView().findViewById<TiKuHomeAddButton>(R.id.home_add_button).visible()
    }

    override fun showBannerLayout(totalAd: TKHomeTotalAdBean) {
        requireView().findViewById<TiKuHomeTopAdLayout>(R.id.top_ad_layout).apply {
            visible()
            init(totalAd)
        }
    }

    override fun hideBannerLayout() {
        requireView().findViewById<TiKuHomeTopAdLayout>(R.id.top_ad_layout).gone()
    }

    override fun showHomeTabList(it: HomeTabResult?) {
        if (it == null) return
        TiKuOnLineHelper.saveQuestionTab(mPresenter.app_type, it)
        if (isUserVisible) showHomeCourse()
        requireView().findViewById<TiKuHomeAddButton>(R.id.home_add_button).gone()
        shownTabs = it.question_tab?.filter { tab -> tab.is_show != "0" } ?: listOf()
        val fragments: MutableList<Fragment> = mutableListOf()
        val titles = ArrayList<String>()
        shownTabs.forEach { tab ->
            titles.add(emptyWithDefault(tab.value, tab.key ?: ""))
            fragments.add(SubjectFragment.getInstance(mPresenter.app_id, mPresenter.app_type, tab.key,
                    emptyWithDefault(tab.type, TiKuOnLineHelper.changeTabKeyToType(tab.key)), tab.value))
        }
        mTabAdapter?.setData(fragments)
        if (titles.isEmpty()) {
            requireView().findViewById<TiKuHomeAddButton>(R.id.home_add_button).visible()
            return
        }
        tabLayout().setViewPager(pager(), titles.toTypedArray())
        val lastKey = MMKV.defaultMMKV().decodeString(MmkvKey.CURRENT_TAB_TABKEY + mPresenter.app_type, "")
        val index = shownTabs.indexOfFirst { tab -> tab.key == lastKey }.coerceAtLeast(0)
        ShowHomeTabListCallback(this, shownTabs).invoke(shownTabs.toMutableList(), false, index)
        mPresenter.getTKCourseUnlockStatus()
    }

    override fun showRightAd(list: List<ItemAdBean>) {
        val iv = requireView().findViewById<ImageView>(R.id.iv_right_ad)
        val ad = list.firstOrNull()
        if (ad == null) {
            iv.gone()
            return
        }
        iv.visible()
        iv.loadGifOrOtherNoAnimate(ad.img_url ?: "")
        iv.clickWithTrigger {
            ADJumpUtils.jumpActivityNew(ad.and_url, ad.type, mActivity)
        }
    }

    override fun showHomeMessage(messageList: List<ItemHomeSearchMsgBean>) {
        requireView().findViewById<QHomeSearchLayout>(R.id.q_home_search).setData(messageList.toMutableList())
    }

    override fun showSearchAd(list: List<ItemAdBean>) {
    }

    override fun showHomeMenu(list: List<ItemAdBean>) {
        requireView().findViewById<TiKuHomeMenuLayout>(R.id.menu_layout).apply {
            visible()
            setData(list)
        }
    }

    override fun showPopAd(bean: ItemAdBean) {
        viewModel?.homeWebAdBean?.postValue(bean)
    }

    override fun passPopAd() {
        viewModel?.homeWebAdBean?.postValue(null)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        view?.findViewById<QHomeSearchLayout>(R.id.q_home_search)?.resumePlay()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        view?.findViewById<QHomeSearchLayout>(R.id.q_home_search)?.onStop()
    }
}
