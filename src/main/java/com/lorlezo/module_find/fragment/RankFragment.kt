/*
 * Builds a ranking screen with a collapsing header, a tab strip and a ViewPager of ranking lists,
 * and shows the current user's name, avatar and total rank. initView pads the title bar and the
 * collapsed height by the status bar height, then reads the exam id from the host activity's
 * intent. It always creates an all-candidates list, and adds a target-college list with a second
 * tab when the current question tab's is_kaoyan flag is "1". Tab clicks and page swipes update
 * each other so the two stay in step, and the header's scroll offset fades in a title background.
 * Activity results are passed on to the college list fragment when it exists.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter

/**
 * Ranking
 */
class RankFragment : RealVisibleHintBaseFragment<String, RankContract.View,
        RankContract.Presenter>(), RankContract.View, View.OnClickListener {

    /**
     * Created eagerly because initView reads its appId, appType and isAnswer to build both child
     * fragments.
     */
    var mPresenter = RankPresenter()

    override fun getPresenter(): RankPresenter = mPresenter
    var examId: String = ""
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Set only when the second tab is built; onActivityResult uses it to forward results.
     */
    var collegeRankFragment: CollegeRankListFragment? = null
    override fun initLayoutId(): Int = R.layout.fragment_rank

    override fun initView() {
        super.initView()
        val layoutParams = mView.findViewById<View>(R.id.rl_title_bar).layoutParams
                as LinearLayout.LayoutParams
        // The existing params object is changed in place, pushing the title bar below the status
        // bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        val collapsingToolBarLayout = requireView().findViewById(R.id.collapsing_layout) as CollapsingToolbarLayout
        // The collapsed height grows by the same status bar height, so the pinned bar is not
        // covered.
        collapsingToolBarLayout.minimumHeight = collapsingToolBarLayout.minimumHeight + BarUtils.getStatusBarHeight()
        // A missing extra becomes an empty string, which is still handed to the child lists.
        examId = mActivity.intent.getStringExtra("find_exam_id")?:""
        val list = ArrayList<Fragment>()
        list.add(AllRankListFragment.getInstance(examId,
                mPresenter.appId,mPresenter.appType,mPresenter.isAnswer))
        // Tab order must match the fragment list order, because a tab position is used directly as
        // the pager index.
        mTabEntities.add(TabEntity("全部考生", 0, 0))
        // A null tab or a null is_kaoyan both compare unequal to "1", so only the single tab is
        // shown.
        if ((TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.is_kaoyan?:"") == "1") {
            mTabEntities.add(TabEntity("目标院校", 0, 0))
            collegeRankFragment = CollegeRankListFragment.getInstance(examId,mPresenter.appId,mPresenter.appType,mPresenter.isAnswer)
            list.add(collegeRankFragment!!)
            requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).visible()
        }else{
            requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).gone()
        }

        val adapter = CommonFragmentPageAdapter(childFragmentManager, list)
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // There are at most two pages, so a limit of 2 keeps every page alive while switching.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).setTabData(mTabEntities)
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateTitleAlpha(appBarLayout, verticalOffset)
        }
        requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).currentTab = position

            }
        })
        requireView().findViewById<TextView>(R.id.rank_user_name).text = UserUtils.getUserName()
        GlideApp.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions())
                .into(requireView().findViewById<CircleImageView>(R.id.rank_user_icon))
        requireView().findViewById<ImageView>(R.id.rank_back).setOnClickListener(this)

    }

    private fun updateTitleAlpha(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset runs from 0 when expanded to minus totalScrollRange when fully collapsed, so
        // alpha runs from 0 to 1. For example, an offset of -150 with a range of 300 gives 0.5.
        val alpha = Math.abs(verticalOffset.toFloat()) / appBarLayout.totalScrollRange
        requireView().findViewById<ImageView>(R.id.iv_title_bg).alpha = alpha
    }

    override fun initData() {
    }

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {
    }

    override fun setUserRank(userRank: UserRankData) {
        // StringUtils.isEmpty treats both null and "" as empty, and either one shows "--".
        requireView().findViewById<TextView>(R.id.tv_top_tips).text = if(StringUtils.isEmpty(userRank.total_ranking)) "--"
        else userRank.total_ranking
    }

    override fun showNeedEditUserInfo() {
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Only the back icon registers this listener, so other views reaching here do nothing.
        if (id == R.id.rank_back) {
            mActivity.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe call skips forwarding when no college tab was created.
        collegeRankFragment?.onActivityResult(requestCode, resultCode, data)
    }

}
