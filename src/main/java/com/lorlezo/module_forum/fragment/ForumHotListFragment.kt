/*
 * A fragment for a ViewPager2 page that lists hot forum posts and opens a post or the send screen,
 * both only for logged-in users. When the page first becomes visible it waits 100 ms and
 * auto-refreshes. The refresh listener asks the presenter for the list, and showHotList later ends
 * the refresh and replaces the adapter data. A RecyclerScroll listener passes every scroll delta
 * to onRecyclerScrolled. That method scales a back-to-top button in or out and slides the send
 * button. Each animator is kept in a field so the opposite one can be cancelled, and all four are
 * cancelled in onDestroyView.
 */
package com.lorlezo.module_forum.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.ForumHotAdapter
import com.lorlezo.module_forum.contract.ForumHotListContract
import com.lorlezo.module_forum.presenter.ForumHotListPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import kotlinx.android.synthetic.main.fragment_forum_hot_list.*
import java.lang.ref.WeakReference

class ForumHotListFragment : LazyBaseFragmentForVp2<String, ForumHotListContract.View, ForumHotListContract.Presenter>(), ForumHotListContract.View {
    companion object{
        /**
         * Packs the three values into the arguments bundle; category_id is read back on each
         * refresh and when opening the send screen.
         */
        fun getInstance(category_id: String?, appId: String?, appType: String?): ForumHotListFragment {
            val fragment = ForumHotListFragment()
            val bundle = Bundle()
            bundle.putString("category_id", category_id)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * getPresenter returns this same lazily built instance on every call.
     */
    private val mPresenter: ForumHotListPresenter by lazy { ForumHotListPresenter() }
    private var mAdapter: ForumHotAdapter ?= null
    override fun getPresenter(): IPresenter<ForumHotListContract.View> = mPresenter
    private var mRecyclerScrollLis: RecyclerScroll?=null
    /**
     * Show and hide animators are stored so each can cancel its opposite and skip a restart while
     * it is already running.
     */
    private var toTopShowAni: AnimatorSet ?= null
    private var toTopHideAni: AnimatorSet ?= null
    private var sendCircleShowAni: ObjectAnimator ?= null
    private var sendCircleHideAni: ObjectAnimator ?= null
    override fun initLayoutId(): Int = R.layout.fragment_forum_hot_list
    override fun initView() {
        // Must be built before addListener, whose run block is skipped while this field is null,
        // leaving scrolling with no button animations.
        mRecyclerScrollLis = RecyclerScroll(this@ForumHotListFragment)
        addListener()
    }
    override fun initData() {
        super.initData()
        rv_forum_hot.smoothScrollerLinear().apply {
            mAdapter = ForumHotAdapter().apply {
                setEmptyView(showNullDataView("近期暂无热门帖子哦~"))
                // Taps are ignored when the user is not logged in; otherwise the post's id is sent
                // as circle_id.
                setOnItemClickListener { adapter, view, position ->
                    if(UserUtils.isLogin()){
                        val item = adapter.data[position]
                        if (item != null) {
                            item as ForumItemDetailBean
                            ARouter.getInstance()
                                    .build("/module_forum/ForumItemDetailsActivity")
                                    .withString("circle_id",item.id)
                                    .navigation(mActivity)
                        }
                    }
                }
            }
            adapter(mAdapter)
        }
    }
    /**
     * Taken from the activity's ViewModelStore, so its tab list comes from that activity rather
     * than from this fragment.
     */
    private val forumViewModel: ForumViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }
    private fun addListener(){
        srl_hot.setOnRefreshListener {
            mPresenter.getHotList(arguments?.getString("category_id"))
        }
        // Load-more is off, so one refresh supplies the whole list.
        srl_hot.setEnableLoadMore(false)
        mRecyclerScrollLis?.run{
            rv_forum_hot?.addOnScrollListener(this)
        }
        tv_send_circle?.clickWithTrigger {
            //发表
            if(UserUtils.isLogin()){
                ARouter.getInstance()
                        .build("/module_forum/SendForumActivity")
                        .withString("category_id",arguments?.getString("category_id"))
                        .withString("category_child_id","")
                        .withString("forum_tab_str", GsonUtils.toJson(forumViewModel.forumAllTab.filter { it.is_all!="1" }))
                        .navigation(mActivity)
            }
        }
        tv_to_top?.clickWithTrigger {
            rv_forum_hot.smoothScrollToPosition(0)
        }
    }
    override fun onFragmentFirstVisible() {
        // autoRefresh starts the refresh that runs the listener set in addListener; the delayed
        // task's handle goes to addDispose.
        addDispose(waitMillsUI(100){
            srl_hot.autoRefresh()
        })
    }
    override fun showHotList(list: List<ForumItemDetailBean>) {
        srl_hot.finishRefresh()
        mAdapter?.setNewInstance(list)
    }
    /**
     * Remembers the latest scroll state and forwards every onScrolled call to the fragment.
     */
    class RecyclerScroll(mCircleFragment: ForumHotListFragment): RecyclerView.OnScrollListener(){
        var newState: Int = 0
        var mFragment: ForumHotListFragment ?= WeakReference(mCircleFragment).get()
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.newState = newState
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mFragment?.onRecyclerScrolled(newState, recyclerView, dx, dy)

        }
    }
    /**
     * Example with measuredHeight 1000: offset 1500 and dy -20 shows the top button; offset 1500
     * and dy +20 hides it; offset 800 hides it for any dy. At offset 1500 with dy 0, neither
     * branch runs. The send button shows only for dy < 0, so dy 0 hides it.
     */
    fun onRecyclerScrolled(newState: Int, recyclerView: RecyclerView, dx: Int, dy: Int) {
        if(recyclerView.computeVerticalScrollOffset()>recyclerView.measuredHeight && dy<0){
            showToTopView()
        }else if(recyclerView.computeVerticalScrollOffset()<=recyclerView.measuredHeight || dy>0){
            hideToTopView()
        }
        if(dy<0){
            showSendCircleView()
        }else{
            hideSendCircleView()
        }
    }
    /**
     * Cancelling the hide set triggers its onAnimationEnd, which calls gone(). The unconditional
     * visible() at the end therefore makes the button visible again.
     */
    private fun showToTopView(){
        toTopHideAni?.cancel()
        if(toTopShowAni?.isRunning==true){
            return
        }
        // The animation starts from the current scale, so an interrupted hide grows back smoothly;
        // at scale 1 nothing is animated.
        if(tv_to_top.scaleX!=1f){
            toTopShowAni = AnimatorSet()
            toTopShowAni?.play(ObjectAnimator.ofFloat(tv_to_top, "scaleX",tv_to_top.scaleX, 1f).setDuration(300))
                    ?.with(ObjectAnimator.ofFloat(tv_to_top, "scaleY", tv_to_top.scaleY, 1f).setDuration(300))
            toTopShowAni?.start()
        }
        tv_to_top?.visible()
    }
    private fun hideToTopView(){
        toTopShowAni?.cancel()
        if(toTopHideAni?.isRunning==true){
            return
        }
        if(tv_to_top.scaleX!=0f){
            toTopHideAni = AnimatorSet()
            // The view is made gone only when the shrink ends, so it stays visible while it scales
            // down.
            toTopHideAni?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    tv_to_top?.gone()
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationStart(animation: Animator) {
                }
            })
            toTopHideAni?.play(ObjectAnimator.ofFloat(tv_to_top, "scaleX",tv_to_top.scaleX, 0f).setDuration(300))
                    ?.with(ObjectAnimator.ofFloat(tv_to_top, "scaleY",tv_to_top.scaleY, 0f).setDuration(300))
            toTopHideAni?.start()
        }
    }
    private fun showSendCircleView(){
        sendCircleHideAni?.cancel()
        if(sendCircleShowAni?.isRunning==true){
            return
        }
        // The button slides from wherever it is now back to its laid-out position.
        sendCircleShowAni = ObjectAnimator.ofFloat(tv_send_circle, "translationY", tv_send_circle.translationY, 0f)
        sendCircleShowAni?.setDuration(300)
        sendCircleShowAni?.start()
    }
    private fun hideSendCircleView(){
        sendCircleShowAni?.cancel()
        if(sendCircleHideAni?.isRunning==true){
            return
        }
        // The target pushes the button just past the layout's bottom edge. Example: layout height
        // 1600 and button top 1450 give translationY 150.
        sendCircleHideAni = ObjectAnimator.ofFloat(tv_send_circle, "translationY", tv_send_circle.translationY, (rl_f_h_l_layout.measuredHeight - tv_send_circle.top).toFloat())
        sendCircleHideAni?.setDuration(300)
        sendCircleHideAni?.start()
    }

    /**
     * The animators are cancelled before super so none keeps animating these views after the view
     * is destroyed.
     */
    override fun onDestroyView() {
        sendCircleShowAni?.cancel()
        sendCircleHideAni?.cancel()
        toTopHideAni?.cancel()
        toTopShowAni?.cancel()
        super.onDestroyView()
        mRecyclerScrollLis?.run {
            rv_forum_hot?.removeOnScrollListener(this)
        }
    }
}
