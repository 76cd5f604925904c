/*
 * Shows one forum category as a pull-to-refresh, paged list of posts inside a ViewPager2 page,
 * with a strip of child-category tabs, a popup of all tabs, a floating send button and a
 * scroll-to-top button. A presenter does the loading: refresh, load-more, tab clicks and events
 * call into it, and it answers through showRefreshData, showMoreData, showForumTabs or
 * showDataFail. The tab list is kept on a ForumViewModel taken from the activity's ViewModelStore,
 * so the popup and the send screen read the same tabs. Scroll callbacks go from RecyclerScroll
 * into onRecyclerScrolled, which animates the two floating buttons, and onDestroyView detaches
 * that listener and cancels every animator.
 */
package com.lorlezo.module_forum.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.adapter.ForumMutiItemAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumItemChildContract
import com.lorlezo.module_forum.presenter.ForumItemChildPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import com.lorlezo.module_forum.widget.PopForumAllTab
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_forum_item_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumItemChildFragment : LazyBaseFragmentForVp2<String, ForumItemChildContract.View, ForumItemChildContract.Presenter>(), ForumItemChildContract.View {

    companion object {
        /**
         * Argument keys differ from parameter names: category_parent_id is stored under
         * "category_id" and category_id under "category_child_id". The big_user_id default is
         * evaluated again on each call.
         */
        fun getInstance(category_parent_id: String?, category_id: String?, circle_type: String?, appId: String?, appType: String?, hideSend: Boolean = false, big_user_id: String = UserUtils.getBigUserID()): ForumItemChildFragment {
            val fragment = ForumItemChildFragment()
            val bundle = Bundle()
            bundle.putString("category_id", category_parent_id)
            bundle.putString("category_child_id", category_id)
            bundle.putString("category_child_type", circle_type)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("big_user_id", big_user_id)
            bundle.putBoolean("FORUM_HIDE_SEND", hideSend)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun isUseEmptyView() = true
    /**
     * A getter, so every use reads the current mView rather than a copy taken at construction.
     */
    private val rootView get() = mView
    var mPresenter = ForumItemChildPresenter()
    override fun getPresenter(): IPresenter<ForumItemChildContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_item_list
    }

    private val mAdapter by lazy {
        ForumMutiItemAdapter(arrayListOf())
    }

    override fun initView() {
        super.initView()
        // Must run before addListener, which attaches this listener only when it is non-null;
        // created later, the floating buttons would never react to scrolling.
        mRecyclerScrollLis = RecyclerScroll(this)
        if (mPresenter.isHideSend){
            // Posted so the layout has been measured: hideSendCircleView computes its target from
            // measuredHeight and top, which are still zero before the first layout.
            rootView.post {
                hideToTopView()
                hideSendCircleView()
            }
        }
        nightChange()
        initRecyclerView()
        addListener()
    }

    private fun initRecyclerView() {
        rootView.recycler_view.smoothScrollerLinear().adapter(mAdapter)
        rootView.recycler_view?.setNestedScrollingEnabled(true);
    }

    private val forumViewModel: ForumViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Delayed by 100 ms and registered through addDispose. For a user who is not logged in on
        // the MY, COLL or PRAISE types, e.g. COLL, refresh and load-more are switched off, the
        // list is cleared and the not-logged-in view shown, and no request is made; otherwise
        // paging is re-enabled and the presenter loads.
        addDispose(waitMillsUI(100){
            if (!UserUtils.isOnlyLogin() && (mPresenter.circleChildType == ArouterParams.ForumType.MY || mPresenter.circleChildType == ArouterParams.ForumType.COLL || mPresenter.circleChildType == ArouterParams.ForumType.PRAISE)) {
                rootView.smart_refresh.setEnableRefresh(false)
                rootView.smart_refresh.setEnableLoadMore(false)
                mAdapter.setNewData(arrayListOf())
                mAdapter.setEmptyView(showNotLoginView())
            } else {
                rootView.smart_refresh.setEnableRefresh(true)
                rootView.smart_refresh.setEnableLoadMore(true)
                mAdapter.setEmptyView(showWriteNullDataView("暂无数据"))
                mPresenter.onFragmentResume()
            }
        })

    }


    private fun addListener() {
        // false asks for the first page; the load-more listener below passes true to append the
        // next one.
        rootView.smart_refresh?.setOnRefreshListener {
            mPresenter.getForumItemList(false)
        }
        rootView.smart_refresh?.setOnLoadMoreListener {
            mPresenter.getForumItemList(true)
        }
        // Clicks are ignored while logged out; items are assumed to be ForumItemDetailBean, and
        // the cast throws for anything else.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (UserUtils.isLogin().not())
                return@setOnItemClickListener
            ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                .withString("circle_id", (adapter.getItem(position) as ForumItemDetailBean).id)
                .navigation(mActivity)
        }
        mRecyclerScrollLis?.let {
            rootView.recycler_view?.addOnScrollListener(it)
        }
        // tabPop stays null until showForumTabs first runs, so before tabs arrive this click does
        // nothing. Tabs and the selected id are pushed on each open because the popup is built
        // only once.
        rootView.iv_more_tab.clickWithTrigger {
            tabPop?.tabs = forumViewModel.forumAllTab
            tabPop?.setCurrentTabId(mPresenter.categoryChildId)
            tabPop?.showPopupWindow(rootView.tv_pop_temp)
        }
        rootView.tab_forum_item.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                mPresenter.onTagClick(position)
            }

        })
        // The send screen receives the shared tabs as JSON with every entry whose is_all is "1"
        // dropped.
        rootView.tv_send_circle?.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/SendForumActivity")
                    .withString("category_id", mPresenter.categoryId)
                    .withString("category_child_id", mPresenter.categoryChildId)
                    .withString("forum_tab_str", GsonUtils.toJson(forumViewModel.forumAllTab.filter { it.is_all != "1" }))
                    .navigation(mActivity)
            }
        }
        rootView.tv_to_top?.clickWithTrigger {
            scrollToTop()
        }
    }

    private var tabPop: PopForumAllTab? = null
    /**
     * Load-more is enabled again here because the logged-out branch of onFragmentFirstVisible
     * switches it off.
     */
    override fun showRefreshData(list: List<ForumItemDetailBean>) {
        showLoadDataNetSuccess()
        rootView.smart_refresh?.setEnableLoadMore(true)
        rootView.smart_refresh?.finishRefresh()
        mAdapter.setNewData(list)
    }

    override fun showRefresh() {
        rootView.smart_refresh?.autoRefresh(100, 250, 1.0f, false)
    }

    /**
     * With haveMore false the footer is put into its no-more-data state instead of just closing.
     */
    override fun showMoreData(list: List<ForumItemDetailBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (haveMore) {
            rootView.smart_refresh?.finishLoadMore()
        } else {
            rootView.smart_refresh?.finishLoadMoreWithNoMoreData()
        }
    }

    fun scrollToTop() {
        rootView.recycler_view?.smoothScrollToPosition(0)
    }

    override fun showForumTabs(nameList: List<String>, childTab: List<ForumChildTabBean>, tabIndex: Int) {
        rootView.app_bar_layout.visible()
        forumViewModel.forumAllTab = childTab
        // The popup is built once; its tab-change callback hands the chosen bean to the presenter,
        // and its tab-click callback selects the same strip index, stores the child id and reloads
        // from the first page.
        if (tabPop == null) {
            tabPop = PopForumAllTab(mActivity, childTab)
            tabPop?.setPopupGravity(Gravity.BOTTOM)
            tabPop?.setAlignBackground(true);
            tabPop?.setTabChangeLis { tabBean, isRefresh ->
                mPresenter.changeTabForPop(tabBean)
            }
            tabPop?.setTabClickLis { i, id ->
                rootView.tab_forum_item.currentTab = i;
                mPresenter.categoryChildId = id
                mPresenter.getForumItemList(false)
            }
        }
        // nameList must really be an ArrayList at runtime or this cast throws ClassCastException.
        rootView.tab_forum_item.setNewData(nameList as ArrayList<String>)
        // Selection is posted so it applies after the strip has taken the new titles; a tabIndex
        // of -1 is clamped to 0, selecting the first tab.
        rootView.tab_forum_item.post {
            rootView.tab_forum_item.currentTab = Math.max(0, tabIndex)
        }
    }

    /**
     * A failed load-more only closes the footer and keeps the shown rows; a failed refresh shows
     * the error view, whose retry reruns onFragmentFirstVisible.
     */
    override fun showDataFail(isLoadMore: Boolean) {
        if (isLoadMore) {
            rootView.smart_refresh?.finishLoadMore()
        } else {
            rootView.smart_refresh?.finishRefresh()
            showLoadDataNetError {
                onFragmentFirstVisible()
            }
        }
    }


    private var toTopHideAni:AnimatorSet?=null;
    private var toTopShowAni:AnimatorSet?=null;
    private var sendCircleShowAni: ObjectAnimator?=null;
    private var sendCircleHideAni: ObjectAnimator?=null;
    /**
     * With a list 1000 px tall, an offset of 1500 and dy -20 (moving toward the top) show the
     * to-top button; an offset of 800, or any dy above 0, hides it; an offset above 1000 with dy 0
     * leaves it as is. The send button shows only for dy below 0 and hides for 0 or more. Nothing
     * animates when sending is hidden.
     */
    fun onRecyclerScrolled(newState: Int, recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (mPresenter.isHideSend)
            return
        if (recyclerView.computeVerticalScrollOffset() > recyclerView.measuredHeight&&dy<0) {
            showToTopView()
        }else if (recyclerView.computeVerticalScrollOffset() <= recyclerView.measuredHeight || dy > 0){
            hideToTopView()
        }

        if (dy < 0) {
            showSendCircleView()
        } else {
            hideSendCircleView()
        }
    }

    private var mRecyclerScrollLis: RecyclerScroll? = null

    /**
     * The opposite animation is cancelled first so the two never drive the scale at once; a new
     * set starts only if none is running and the scale is not already 1.
     */
    private fun showToTopView() {
        toTopHideAni?.cancel()
        if (!((toTopShowAni?.isRunning==true ||rootView.tv_to_top.scaleX==1f))){
            toTopShowAni = AnimatorSet().also { animatorSet ->
                animatorSet.play(ObjectAnimator.ofFloat(rootView.tv_to_top, "scaleX", rootView.tv_to_top.scaleX, 1f).also { animator->animator.duration=300 })?.with(
                    ObjectAnimator.ofFloat(rootView.tv_to_top, "scaleY", rootView.tv_to_top.scaleY, 1f).also { animator->animator.duration=300 }
                )
                animatorSet.start()
            }
        }
        // Called last because cancelling toTopHideAni delivers onAnimationEnd, which has just set
        // the button to gone.
        rootView.tv_to_top.visible()

    }

    /**
     * Skips starting when a hide is already running or the scale is already 0, so repeated scroll
     * callbacks do not restart it.
     */
    private fun hideToTopView() {
        toTopShowAni?.cancel()
        if (!((toTopHideAni?.isRunning==true || rootView.tv_to_top.scaleX==0f))){
            toTopHideAni = AnimatorSet().also { animatorSet ->
                animatorSet.addListener(object : Animator.AnimatorListener{
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // Removes the button from layout once it has shrunk; this also fires when the
                    // set is cancelled.
                    override fun onAnimationEnd(animation: Animator) {
                        rootView.tv_to_top.gone()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                })
                animatorSet.play(ObjectAnimator.ofFloat(rootView.tv_to_top, "scaleX", rootView.tv_to_top.scaleX, 0f).also { animator->animator.duration=300 })?.with(
                    ObjectAnimator.ofFloat(rootView.tv_to_top, "scaleY", rootView.tv_to_top.scaleY, 0f).also { animator->animator.duration=300 }
                )
                animatorSet.start()

            }
        }

    }

    /**
     * Slides the button from wherever it currently is back to its laid-out position, so an
     * interrupted hide reverses smoothly.
     */
    private fun showSendCircleView() {
        sendCircleHideAni?.cancel()
        if (!((sendCircleShowAni?.isRunning == true))) {

            sendCircleShowAni = ObjectAnimator.ofFloat(rootView.tv_send_circle, "translationY", rootView.tv_send_circle.translationY, 0f).also {
                it.duration = 300
                it.start()
            }
        }
    }

    private fun hideSendCircleView() {
        sendCircleShowAni?.cancel()
        if (!((sendCircleHideAni?.isRunning == true))) {
            // The target moves the button just past the container's bottom: a container 1200 px
            // tall with the button's top at 1050 gives translationY 150.
            sendCircleHideAni = ObjectAnimator.ofFloat(rootView.tv_send_circle, "translationY", rootView.tv_send_circle.translationY, (rootView.rl_f_i_l_layout.measuredHeight - rootView.tv_send_circle.top).toFloat()).also {
                it.duration = 300
                it.start()
            }
        }
    }

    /**
     * Tracks the last scroll state and forwards onScrolled only while it is not 0
     * (RecyclerView.SCROLL_STATE_IDLE), so calls made while the list is idle, such as after a
     * layout, do not move the buttons.
     */
    class RecyclerScroll(mCircleFragment: ForumItemChildFragment) : RecyclerView.OnScrollListener() {
        var mFragment = WeakReference(mCircleFragment).get()
        var newState: Int = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.newState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (newState != 0) mFragment?.onRecyclerScrolled(this.newState, recyclerView, dx, dy)
        }
    }

    /**
     * The listener is removed and all four animators cancelled before the base class tears the
     * view down, so no callback touches the destroyed views.
     */
    override fun onDestroyView() {
        mRecyclerScrollLis?.let {
            rootView.recycler_view?.removeOnScrollListener(it)
        }
        sendCircleShowAni?.cancel()
        sendCircleHideAni?.cancel()
        toTopHideAni?.cancel()
        toTopShowAni?.cancel()
        super.onDestroyView()
    }


    /**
     * Edit and delete reload the first page; a second-level tab change sets the local flag so that
     * onEventResume rebuilds tabs without a reload; login and logout rerun the full first-visible
     * path; a night-mode change repaints rows and tab colours.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "FORUM_EDIT", "FORUM_DELETE" -> {
                rootView.recycler_view?.smoothScrollToPosition(0)
                mPresenter.getForumItemList(false)
                return
            }
            "FORUM_SECOND_TAB_CHANGE" ->{
                mPresenter.isRefreshTabLocal = true
                postEventResume()
                return
            }
            "login_success" -> {
                postEventResume()
                return
            }
            "logout_success" -> {
                postEventResume()
                return
            }
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
                nightChange()
                return
            }
            else -> return
        }
    }

    /**
     * Delivered on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendEvent(msg: EventMessage) {
        when (msg.type) {
            // switch to the child category carried in the message
            EventMessageCode.REFRESH_CIRCLE_DETAIL_ADD -> {
                rootView.recycler_view?.smoothScrollToPosition(0)
                mPresenter.isRefreshTabLocal = false
                // The flag is cleared before this so onEventResume takes the full reload path with
                // the new child id.
                mPresenter.categoryChildId = msg.msg;
                postEventResume()
            }

        }
    }

    /**
     * The local flag is consumed once: refreshTabsLocal runs and the flag is reset, so the next
     * resume reloads through onFragmentFirstVisible.
     */
    override fun onEventResume() {
        if (mPresenter.isRefreshTabLocal) {
            mPresenter.refreshTabsLocal()
            mPresenter.isRefreshTabLocal = false
        }else{
            onFragmentFirstVisible()
        }
    }

    private fun nightChange() {
        // Colours are read through SkinManager so they follow the active skin; this runs at
        // start-up and again on each night-mode change.
        rootView.tab_forum_item.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        rootView.tab_forum_item.setTextUnselectColor(SkinManager.get().getColor(R.color.black_666666))
        rootView.tab_forum_item.setIndicatorColor(SkinManager.get().getColor(R.color.color_E6F0FF))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so they pick up resources for the new configuration.
        mAdapter.notifyDataSetChanged()
    }

}
