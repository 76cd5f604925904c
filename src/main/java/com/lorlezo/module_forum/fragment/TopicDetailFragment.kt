/*
 * Shows one forum topic: a blurred header with title, counts and description, two sort tabs over a
 * ViewPager2, and back, search, share, scroll-to-top and send-post actions. initView pads the
 * bars, builds the send-button animation, binds the activity-scoped ForumViewModel, wires
 * listeners and sets up the pager. initData asks the presenter for the topic named by the
 * "topic_id" argument, and the presenter calls back showTopicContent or shareTopic. The arguments
 * bundle from getInstance, mViewPagerAdapter and animSet are shared between these steps. animSet
 * only gets its animators in playSendAnimation, which initView calls before onFragmentResume
 * starts the set.
 */
package com.lorlezo.module_forum.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.BlurTransformation
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.TopicDetailContract
import com.lorlezo.module_forum.presenter.TopicDetailPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import kotlinx.android.synthetic.main.fragment_topic_detail.*

class TopicDetailFragment : RealVisibleHintBaseFragment<String, TopicDetailContract.View, TopicDetailContract.Presenter>(),
        TopicDetailContract.View {
    private var forumViewModel: ForumViewModel? = null
    private val mPresenter = TopicDetailPresenter()
    override fun getPresenter(): TopicDetailPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_topic_detail
    }


    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null


    override fun initView() {
        unlockHelper = UnlockHelper(mActivity)
        // Top padding equal to the status bar height keeps the toolbar and title content below the
        // status bar.
        toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        tv_title.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        playSendAnimation()

        bindVM()
        addListener()
        initViewPager()
        // mTabsContainer is read by reflection from sl_tab; if that field cannot be read, the
        // exception is only printed and the tabs keep their default padding.
        try {
            // shift the tab strip's inner container to the right
            val mTabsContainer: LinearLayout = ReflectUtils.reflect(sl_tab)
                    .field("mTabsContainer").get()
            mTabsContainer.setPadding(SizeUtils.dp2px(7f), 0, 0, 0)
            sl_tab.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initData() {
        // The id is null if the fragment was built without getInstance or without a "topic_id"
        // argument; it is passed on as is.
        mPresenter.getTopicDetail(arguments?.getString("topic_id"))
    }


    private fun bindVM() {
        // Using the activity as the ViewModel owner shares one ForumViewModel with the other
        // fragments of that activity, so pages can toggle this fragment's scroll-to-top button.
        forumViewModel = ViewModelProvider(mActivity).get(ForumViewModel::class.java)
        forumViewModel?.showScrollToTop?.observe(this, Observer {
            showToTopView(it)
        })
    }


    companion object {
        /**
         * The keys written here are read later: "topic_id" by initData and the search action, and
         * "category_can_change" by the send action.
         */
        fun getInstance(topicId: String?, tabCanChange: Boolean): TopicDetailFragment {
            val fragment = TopicDetailFragment()
            val bundle = Bundle()
            bundle.putString("topic_id", topicId)
            bundle.putBoolean("category_can_change", tabCanChange)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            finishActivity()
        }
        iv_search.clickWithTrigger {
            ARouter.getInstance().build("/module_forum/ForumSearchCircleActivity")
                    .withString("topic_id", arguments?.getString("topic_id"))
                    .navigation(mActivity)
        }
        iv_share.clickWithTrigger {
            mPresenter.shareTopic()
        }
        // When expanded, the title is made invisible (it still takes space) and share is shown.
        // When collapsed, the title shows and share is removed from layout. Any other state leaves
        // both views as they are.
        app_bar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        title_name.inVisible()
                        iv_share.visible()
                    }
                    State.COLLAPSED -> {
                        title_name.visible()
                        iv_share.gone()
                    }
                    else -> {}
                }
            }
        })
        tv_to_top?.let {
            it.clickWithTrigger {
                // Only the current page is scrolled, and only if it is a ForumItemChildFragment; a
                // null or other fragment is ignored.
                val fragment = mViewPagerAdapter?.getFragment(view_pager.currentItem)
                if (fragment is ForumItemChildFragment) {
                    fragment.scrollToTop()
                }
            }
        }
        tv_send_circle?.let {
            it.clickWithTrigger {
                // A user who is not logged in gets no reaction here. A missing
                // "category_can_change" argument counts as false.
                if (UserUtils.isLogin()) {
                    mPresenter.sendForumCircle(arguments?.getBoolean("category_can_change") ?: false)
                }
            }
        }
    }

    override fun showTopicContent(bean: ForumItemDetailBean) {
        tv_title.text = bean.title
        title_name.text = bean.title
        // For example, circle_count 12 and browse_count 340 give "12篇帖子 · 340次浏览".
        tv_num.text = "${bean.circle_count}篇帖子 · ${bean.browse_count}次浏览"
        tv_des.text = bean.content
        app_bar.applyNightMode()
        // An empty background URL falls back to the bundled header drawable. Either image is
        // blurred, and app_bar's background changes only once the load succeeds.
        GlideApp.with(mActivity)
                .load(if (bean.bg_img_url.checkEmpty()) R.drawable.ico_topic_header else bean.bg_img_url)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(mActivity)))
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        app_bar.background = resource
                    }
                })
    }

    override fun shareTopic(bean: ForumItemDetailBean) {
        // The safe calls make this a no-op while unlockHelper is still null, which it is until
        // initView runs.
        unlockHelper?.setHideTitle("分享至")?.shareQQAndWx(
                "", bean.title, bean.content, "",
                bean.share_url, "", false)?.showUnlock()
    }


    private var unlockHelper: UnlockHelper? = null


    private fun initViewPager() {
        view_pager.apply {
            // Giving the adapter childFragmentManager and this fragment's lifecycle ties the page
            // fragments to this fragment.
            mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
            adapter = mViewPagerAdapter
        }
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Restyles the tab strip so the selected tab matches a page reached by swiping.
            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(sl_tab, position)
            }
        })
        // Tab titles map to pages by position: 0 is 最热 and 1 is 最新.
        val sortTabs = arrayListOf("最热", "最新")
        val fragments = arrayListOf<Fragment>()
        mViewPagerAdapter?.setData(fragments)
        // A limit of 1 keeps one page on each side of the current one alive, which covers both
        // tabs.
        view_pager.offscreenPageLimit = 1

        // Binding the strip after the adapter and callback are set lets tab taps and swipes drive
        // each other.
        sl_tab.setViewPager(view_pager, sortTabs.toTypedArray())
    }

    fun showToTopView(isShow: Boolean) {
        if (isShow) {
            tv_to_top?.visibility = View.VISIBLE
        } else {
            tv_to_top?.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-selects the current tab by force after a configuration change, so its style is
        // applied again.
        val pos = sl_tab.currentTab
        sl_tab.setCurrentTabForce(pos, false)
    }

    private val animSet = AnimatorSet()

    override fun onFragmentResume() {
        super.onFragmentResume()

        // Cancelling first makes a resume during a run restart the animation from its first frame
        // instead of continuing.
        if (animSet.isRunning) {
            animSet.cancel()
            animSet.start()
        } else {
            animSet.start()
        }
    }

    private fun playSendAnimation() {
        // tv_send_circle moves 32dp up and left and fades out, then comes back. tv_send_circle_1
        // starts 32dp down and right, reaches 0 while fading in, then returns, so the two swap
        // halfway through.
        val trans1 = ObjectAnimator.ofFloat(tv_send_circle, "translationX", 0f, -SizeUtils.dp2px(32f).toFloat(), 0f)
        val trans2 = ObjectAnimator.ofFloat(tv_send_circle, "translationY", 0f, -SizeUtils.dp2px(32f).toFloat(), 0f)
        val trans3 = ObjectAnimator.ofFloat(tv_send_circle_1, "translationX", SizeUtils.dp2px(32f).toFloat(), 0f, SizeUtils.dp2px(32f).toFloat())
        val trans4 = ObjectAnimator.ofFloat(tv_send_circle_1, "translationY", SizeUtils.dp2px(32f).toFloat(), 0f, SizeUtils.dp2px(32f).toFloat())
        val trans5 = ObjectAnimator.ofFloat(tv_send_circle, "alpha", 1f, 0f, 1f)
        val trans6 = ObjectAnimator.ofFloat(tv_send_circle_1, "alpha", 0f, 1f, 0f)
        animSet.play(trans1)
                .with(trans2)
                .with(trans3)
                .with(trans5)
                .with(trans6)
                .with(trans4)
        // The set's duration applies to every child: with three keyframes per animator, the
        // midpoint values are reached at 1500 ms.
        animSet.duration = 3000

    }

}
