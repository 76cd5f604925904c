/*
 * Shows the user's own or collected forum comments, and collected posts, in two RecyclerViews
 * inside one SmartRefreshLayout, keeping one list visible and the other gone based on the
 * presenter's circleChildType and the selected tab. The fragment is the View half of a presenter
 * pair. Refresh and load-more gestures and adapter callbacks call into mPresenter, and the
 * presenter answers through showRefreshData, showMoreData, showForumRefreshData,
 * showForumMoreData, updateCommentSuccess and showDataFail. initView must run before anything
 * else, because it creates the scroll listener that addListener registers. onFragmentFirstVisible
 * then picks the list and either starts loading or shows not-logged-in empty views. Scrolling the
 * comment list animates a back-to-top button and a send-post button.
 */
package com.lorlezo.module_forum.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ForumMutiItemAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.ForumSlidingTabLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterForumMyOrCollComment
import com.lorlezo.module_forum.contract.ForumMyCommentContract
import com.lorlezo.module_forum.presenter.ForumMyCommentPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import java.lang.ref.WeakReference

/**
 * Receives String events through receiveEvent and hands mPresenter to the base class through
 * getPresenter.
 */
class ForumMyCommentFragment : LazyBaseFragmentForVp2<String,ForumMyCommentContract.View, ForumMyCommentContract.Presenter>(), ForumMyCommentContract.View{

    companion object {
        /**
         * Stores each argument under a fixed bundle key, and circle_type goes under
         * "category_child_type". Null values are stored as given, and big_user_id falls back to
         * the current user's id from UserUtils when the caller leaves it out.
         */
        fun getInstance(category_parent_id: String?, appId: String?, appType: String?, circle_type: String?, big_user_id: String = UserUtils.getBigUserID()): ForumMyCommentFragment {
            val homeCircleFragment = ForumMyCommentFragment()
            val bundle = Bundle()
            bundle.putString("category_id", category_parent_id)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("category_child_type",circle_type)
            bundle.putString("big_user_id", big_user_id)
            homeCircleFragment.arguments = bundle
            return homeCircleFragment
        }
    }



    /**
     * Created eagerly and returned by getPresenter, so circleChildType, categoryId, appId and
     * similar values read in this class all come from this one presenter instance.
     */
    internal var mPresenter = ForumMyCommentPresenter()

    /**
     * Lazy, so the cast of mActivity runs only when the first dialog is needed; the host activity
     * must be an AppCompatActivity or the cast throws.
     */
    private val mForumDialogHelper: ForumDialogHelper by lazy {
        ForumDialogHelper(mActivity as AppCompatActivity)
    }


    /**
     * Null until initView creates it; it is registered in addListener and removed in
     * onDestroyView.
     */
    private var mRecyclerScrollLis: RecyclerScroll? = null

    /**
     * Kept as fields so each show or hide can cancel its opposite animation and skip restarting
     * one that is still running.
     */
    private var sendCircleHideAni: ObjectAnimator? = null
    private var sendCircleShowAni: ObjectAnimator? = null
    private var toTopHideAni: AnimatorSet? = null
    private var toTopShowAni: AnimatorSet? = null

    /**
     * The first access happens in initRecyclerView and attaches an ExplosionField to the activity
     * window, which the comment adapter receives.
     */
    internal val mAdapter: AdapterForumMyOrCollComment by lazy {
        val field = ExplosionField.attach2Window(mActivity)
        AdapterForumMyOrCollComment(field)
    }
    /**
     * Holds collected posts and starts with an empty list.
     */
    private val mForumAdapter: ForumMutiItemAdapter by lazy {
        ForumMutiItemAdapter(arrayListOf())
    }

    /**
     * The order matters: addListener only registers the scroll listener if mRecyclerScrollLis was
     * already created above.
     */
    override fun initView() {
        super.initView()
        mRecyclerScrollLis = RecyclerScroll(this)
        nightChange()
        initRecyclerView()
        addListener()
    }

    /**
     * Gives both lists a linear layout and their adapter through the library's linear() and
     * adapter() extensions.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).linear().adapter(mAdapter)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.recycler_view_forum).linear().adapter(mForumAdapter)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_forum)?.isNestedScrollingEnabled = true
    }

    /**
     * Also rerun by onEventResume and by the retry in showDataFail, so it must be safe to call
     * repeatedly; it resets visibility and empty views each time. In COLL mode the post list shows
     * first, and in every other mode the comment list shows first.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        if (mPresenter.circleChildType == ArouterParams.ForumType.COLL) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_forum).visible()
            requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visible()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_forum).gone()
        }


        // Delayed by 100 ms on the UI thread; addDispose registers it with the base class so it
        // can be disposed.
        addDispose(waitMillsUI(100) {
            // When logged in, gestures are enabled, both empty views are prepared and the
            // presenter loads data. Otherwise gestures are disabled and both adapters are cleared
            // and given the not-logged-in view.
            if (UserUtils.isOnlyLogin()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableRefresh(true)
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(true)
                changeCommentEmptyView()
                mForumAdapter.setEmptyView(showWriteNullDataView("暂无数据"))
                mPresenter.onFragmentResume()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableRefresh(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(false)
                mForumAdapter.setNewData(mutableListOf())
                mForumAdapter.setEmptyView(showNotLoginView())
                mAdapter.setNewData(mutableListOf())
                mAdapter.setEmptyView(showNotLoginView())
            }
        })

    }

    private fun addListener() {
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setOnRefreshListener {
            // false means refresh and true means load more; the presenter answers through the show
            // methods or showDataFail(isLoadMore).
            mPresenter.getCommentList(false)
        }
        //加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setOnLoadMoreListener {
            mPresenter.getCommentList(true)
        }
        // Only recycler_view gets the listener, so scrolling the post list never moves the two
        // floating buttons.
        mRecyclerScrollLis?.apply {
            requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(this)
        }

        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // In COLL mode tab 0 shows posts; every other tab shows comments, and the empty
                // view is rebuilt first because its wording depends on the current tab. For
                // example, in COLL mode tapping tab 1 shows the comment list with the collected
                // wording, switches the adapter to collected mode and calls onTagClick(1).
                if (mPresenter.circleChildType == ArouterParams.ForumType.COLL && position == 0) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_forum).visible()
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                } else {
                    changeCommentEmptyView()
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).visible()
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_forum).gone()
                }
                mAdapter.setIsCollComment(position == 1)
                mPresenter.onTagClick(position)
            }

            override fun onTabReselect(position: Int) {}
        })


        //发布帖子
        requireView().findViewById<TextView>(R.id.tv_send_circle)?.clickWithTrigger {
            // Navigates only when logged in, and passes the presenter's category ids plus the view
            // model's tabs as JSON, excluding tabs whose is_all is "1".
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/SendForumActivity")
                        .withString("category_id", mPresenter.categoryId)
                        .withString("category_child_id", mPresenter.categoryChildId)
                        .withString("forum_tab_str", GsonUtils.toJson(forumViewModel.forumAllTab.filter { it.is_all != "1" }))
                        .navigation(mActivity)
            }

        }
        requireView().findViewById<TextView>(R.id.tv_to_top)?.clickWithTrigger {
            scrollToTop()
        }

        mAdapter.setToUserHomeListener {
            // Passes the current user's id alongside the comment author's big_user_id and user_id.
            ARouterUtils.goToPersonalHomePage(mPresenter.appId, mPresenter.appType, UserUtils.getBigUserID(), it.big_user_id, it.user_id, mActivity)
        }

        mAdapter.setDiggCommentListener {
            mPresenter.diggComment(it)
        }

        mAdapter.setReplyCommentListener {
            // Null ids and names become empty strings. sendBlockFunc parks the dialog's image
            // callback in imgResult so onActivityResult can deliver the picked images later. On
            // confirm, the two dialog values go to addComment with the comment being replied to.
            mForumDialogHelper.showWriteCDialog(it.big_user_id ?: "", it.nickname ?: "",
                    sendBlockFunc = {
                        imgResult = it
                    },
                    clickSureFunc = { a, b ->
                        mPresenter.addComment(it, a, b)
                    })
        }

        mAdapter.setDeleteCommentListener {
            mForumDialogHelper.showDeleteDialog(false, "确定要删除此评论吗？",
                    clickSureFunc = { _, _ ->
                mPresenter.deleteComment(it, {
                    mAdapter.data.remove(it)
                    if (mAdapter.data.isNullOrEmpty()) {
                        mPresenter.onFragmentResume()
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                })
            })
        }

        mAdapter.setEditCommentListener { it ->
            mForumDialogHelper.showWriteCDialog(content = it.content, imgUrl = it.img_url
                    ?: "", ctime = it.ctime
                    ?: "", isOfficial = UserUtils.getBigIsOfficial(), sendBlockFunc = {
                imgResult = it
            }, clickEditSureFunc = { a, b ->
                mPresenter.updateComment(it, a, b)
            })
        }

        mAdapter.setToCircleListener { circleId, commentId ->
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                        .withString("circle_id", circleId)
                        .withString("comment_id", commentId)
                        .navigation(mActivity)
            }
        }

        mAdapter.setCancelCollListener { it, v ->
            mPresenter.cancelCollComment(it, {
                collUtils.showCollView(v, "取消收藏评论", false) {
                    mAdapter.data.remove(it)
                    if (mAdapter.data.isNullOrEmpty()) {
                        mPresenter.onFragmentResume()
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                }
            })
        }

        mForumAdapter.setOnItemClickListener { adapter, view, i ->
            if (UserUtils.isLogin()) {
                // Each item in this adapter is cast to ForumItemDetailBean to read the post id.
                ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                        .withString("circle_id", (adapter.getItem(i) as ForumItemDetailBean).id)
                        .navigation(mActivity)
            }
        }
    }

    override fun showRefresh() {
        // Per SmartRefreshLayout's autoRefresh(delay, duration, dragRate, animationOnly), this
        // runs after 100 ms with a 250 ms animation. animationOnly false makes it fire the refresh
        // listener, so getCommentList(false) runs.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.autoRefresh(100, 250, 1.0f, false)
    }

    /**
     * A single-use image callback: a dialog sets it, and onActivityResult invokes it once and then
     * clears it.
     */
    internal var imgResult: ((imgResult: List<String>) -> Unit)? = null

    /**
     * Lazy for the same reason as mForumDialogHelper, and it needs the same AppCompatActivity
     * host.
     */
    internal val collUtils: CollAnimationUtil by lazy {
        CollAnimationUtil(mActivity as AppCompatActivity)
    }

    private val forumViewModel: ForumViewModel by lazy {
        // Scoped to the activity, so it is the same instance anything else in that activity gets;
        // its forumAllTab feeds the send-post screen.
        ViewModelProvider(mActivity).get(ForumViewModel::class.java)
    }

    /**
     * Uses the collected wording and ic_null_data_2 when circleChildType is COLL, or when it is ""
     * and the current tab is 1. Every other case uses the published wording and ic_null_data_1.
     * The same condition is written twice below, so both copies must change together.
     */
    private fun changeCommentEmptyView() {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_forum_comment, null)
        val sb = SpanUtils()
        sb.append("您还没有")
        sb.append(if (mPresenter.circleChildType == ArouterParams.ForumType.COLL || (mPresenter.circleChildType == "" && requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).getCurrentTab() == 1)) "收藏" else "发布").setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C)).setBold()
        sb.append("的评论哦")
        view.findViewById<TextView>(R.id.tv_null_top_des).text = sb.create()
        if (mPresenter.circleChildType == ArouterParams.ForumType.COLL || (mPresenter.circleChildType == "" && requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).getCurrentTab() == 1))
            SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_null_logo), R.drawable.ic_null_data_2)
        else SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_null_logo), R.drawable.ic_null_data_1)

        mAdapter.setEmptyView(view)
    }

    override fun updateCommentSuccess(bean: ForumCommentBean) {
        // Moves the edited comment to the front by removing the matching entry and inserting the
        // bean at index 0, then scrolls there so the edit is visible.
        mAdapter.data.remove(bean)
        mAdapter.data.add(0, bean)
        mAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
    }

    override fun showRefreshData(list: List<ForumCommentBean>) {
        // setNewData replaces the whole list. Load more is enabled again because the logged-out
        // branch of onFragmentFirstVisible turns it off.
        showLoadDataNetSuccess()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        mAdapter.setNewData(list)
    }

    override fun showMoreData(list: List<ForumCommentBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        // When haveMore is false the footer enters SmartRefreshLayout's no-more-data state, so
        // further pulls stop asking for pages.
        if (haveMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        } else {
            //没有更多数据
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showForumRefreshData(list: List<ForumItemDetailBean>) {
        // The post-list counterpart of showRefreshData, sharing the same refresh layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        mForumAdapter.setNewData(list)
    }

    override fun showForumMoreData(list: List<ForumItemDetailBean>, haveMore: Boolean) {
        mForumAdapter.addData(list)
        if (haveMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        } else {
            //没有更多数据
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMoreWithNoMoreData()
        }
    }

    //滚动到顶部
    override fun scrollToTop() {
        // Hides the button at once rather than animating it, and resets both lists whichever one
        // is visible.
        requireView().findViewById<TextView>(R.id.tv_to_top).gone()
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_forum)?.scrollToPosition(0)
    }

    override fun showForumTabs(nameList: List<String>) {
        // Tab 0 is selected after the tabs are replaced, so the adapter is put back into
        // non-collected mode to match it.
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).setNewData(nameList as ArrayList<String>)
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).currentTab = 0
        mAdapter.setIsCollComment(false)
    }

    override fun showDataFail(isLoadMore: Boolean) {
        // A failed page only closes the footer. A failed refresh shows the network error view,
        // whose retry reruns onFragmentFirstVisible.
        if (isLoadMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
            showLoadDataNetError {
                onFragmentFirstVisible()
            }
        }
    }

    /**
     * Remembers the latest scroll state and forwards onScrolled only while it is not idle.
     * onScrolled calls that come from layout changes, such as the scrollToPosition in scrollToTop,
     * therefore do not toggle the buttons.
     */
    class RecyclerScroll(mCircleFragment: ForumMyCommentFragment) : RecyclerView.OnScrollListener() {

        var newState: Int = 0
        var mFragment: ForumMyCommentFragment? = null

        init {
            mFragment = WeakReference<ForumMyCommentFragment>(mCircleFragment).get()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.newState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (this.newState != RecyclerView.SCROLL_STATE_IDLE) {
                mFragment?.onRecyclerScrolled(newState, recyclerView, dx, dy)
            }
        }
    }

    /**
     * With measuredHeight 1200 and offset 2000: dy -30 shows the top button and dy 30 hides it. At
     * offset 800 it is hidden whatever dy is. The send button shows only on an upward scroll (dy <
     * 0), so dy 0 hides it.
     */
    fun onRecyclerScrolled(newState: Int, recyclerView: RecyclerView, dx: Int, dy: Int) {
        //回到顶部按钮 top
        if (recyclerView.computeVerticalScrollOffset() > recyclerView.measuredHeight && dy < 0) {
            showToTopView()
        } else if (recyclerView.computeVerticalScrollOffset() > recyclerView.measuredHeight && dy > 0) {
            hideToTopView()
        } else if (recyclerView.computeVerticalScrollOffset() <= recyclerView.measuredHeight) {
            hideToTopView()
        }
            //发布帖子按钮
        if (dy < 0) {
                showSendCircleView()
            } else {
                hideSendCircleView()
            }
        }

    private fun showToTopView() {
        // Cancels the hide first. Animator.cancel also dispatches onAnimationEnd, which sets the
        // button gone, so the visible() call at the end must stay after it. The grow animation
        // starts only if it is not already running and scaleX is not yet 1.
        toTopHideAni?.cancel()
        if (toTopShowAni?.isRunning != true && requireView().findViewById<TextView>(R.id.tv_to_top).scaleX != 1f) {
            toTopShowAni = AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(
                        requireView().findViewById<TextView>(R.id.tv_to_top),
                        "scaleX",
                        requireView().findViewById<TextView>(R.id.tv_to_top).scaleX,
                        1f
                ).apply {
                    duration = 300
                })?.with(ObjectAnimator.ofFloat(
                        requireView().findViewById<TextView>(R.id.tv_to_top),
                        "scaleY",
                        requireView().findViewById<TextView>(R.id.tv_to_top).scaleY,
                        1f
                ).apply {
                    duration = 300
                })
            }
            toTopShowAni?.start()
        }
        requireView().findViewById<TextView>(R.id.tv_to_top).visible()
    }

    private fun hideToTopView() {
        toTopShowAni?.cancel()
        // Shrinks both axes to 0 over 300 ms and is skipped if it is already running or scaleX is
        // 0; the listener sets the button gone when it ends or is cancelled.
        if (toTopHideAni?.isRunning != true && requireView().findViewById<TextView>(R.id.tv_to_top).scaleX != 0f) {
            toTopHideAni = AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        requireView().findViewById<TextView>(R.id.tv_to_top).gone()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                play(ObjectAnimator.ofFloat(
                        requireView().findViewById<TextView>(R.id.tv_to_top),
                        "scaleX", requireView().findViewById<TextView>(R.id.tv_to_top).scaleX, 0f
                ).apply {
                    duration = 300
                })?.with(ObjectAnimator.ofFloat(
                        requireView().findViewById<TextView>(R.id.tv_to_top),
                        "scaleY", requireView().findViewById<TextView>(R.id.tv_to_top).scaleY, 0f
                ).apply {
                    duration = 300
                })
            }
            toTopHideAni?.start()
        }
    }

    private fun showSendCircleView() {
        sendCircleHideAni?.cancel()

        // Slides the button back to translationY 0 from wherever it currently is, so a hide
        // cancelled halfway reverses smoothly.
        if (sendCircleShowAni?.isRunning != true) {
            sendCircleShowAni = ObjectAnimator.ofFloat(
                    requireView().findViewById<TextView>(R.id.tv_send_circle),
                    "translationY",
                    requireView().findViewById<TextView>(R.id.tv_send_circle).translationY,
                    0f
            )
            sendCircleShowAni?.duration = 300
            sendCircleShowAni?.start()
        }
    }

    private fun hideSendCircleView() {
        sendCircleShowAni?.cancel()

        if (sendCircleHideAni?.isRunning != true) {
            // The target offset puts the button's top at the bottom edge of the main layout. For
            // example, with main 1800 high and the button top at 1600, translationY animates to
            // 200.
            sendCircleHideAni = ObjectAnimator.ofFloat(
                    requireView().findViewById<TextView>(R.id.tv_send_circle),
                    "translationY",
                    requireView().findViewById<TextView>(R.id.tv_send_circle).translationY,
                    (requireView().findViewById<RelativeLayout>(R.id.main).measuredHeight - (requireView().findViewById<TextView>(R.id.tv_send_circle).top)).toFloat()
            )
            sendCircleHideAni?.duration = 300
            sendCircleHideAni?.start()
        }
    }

    override fun getPresenter(): IPresenter<ForumMyCommentContract.View> {
        return mPresenter
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Night mode rebinds both adapters and recolors the tabs. Login and logout go through the
        // base class's postEventResume, and onEventResume then reruns the first-visible setup.
        when (selectTagEvent) {
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
                mForumAdapter.notifyDataSetChanged()
                nightChange()
            }
            "login_success", "logout_success" -> {
                postEventResume()
            }
        }
    }

    override fun onEventResume() {
        onFragmentFirstVisible()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_my_comment
    }

    private fun nightChange() {
        // Colors come from SkinManager, so the tab bar follows the current skin; it is called from
        // initView and on night mode change.
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).setIndicatorColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_forum_item).setTextUnselectColor(SkinManager.get().getColor(R.color.black_666666))
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds both lists so their item views are drawn again after the configuration change.
        mAdapter.notifyDataSetChanged()
        mForumAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Runs before super while requireView still works. Cancelling the hide animation triggers
        // its onAnimationEnd, which itself calls requireView.
        mRecyclerScrollLis?.apply {
            requireView().findViewById<RecyclerView>(R.id.recycler_view)?.removeOnScrollListener(this)
        }

        sendCircleShowAni?.cancel()
        sendCircleHideAni?.cancel()
        toTopHideAni?.cancel()
        toTopShowAni?.cancel()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1202 is handled. Matisse's picked paths go to
        // the pending callback once, and an empty selection shows a failure toast.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)
            if (list.size > 0) {
                imgResult?.invoke(list)
                imgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    override fun isUseEmptyView(): Boolean {
        // Opts in through the base class's isUseEmptyView hook, which fits this fragment's use of
        // showLoadDataNetError and showLoadDataNetSuccess.
        return true
    }


}
