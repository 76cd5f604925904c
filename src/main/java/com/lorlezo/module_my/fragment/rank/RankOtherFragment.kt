/*
 * Builds a ranking screen whose header image, side margins and description dialog vary with the
 * presenter's type, and whose body is a four-page ViewPager2 kept in step with a segment tab bar.
 * initView sizes the top spacers, colours the tabs through SkinManager and registers the app bar
 * and pager listeners. initData then creates the four child pages from the presenter's type, appId
 * and appType. onDestroyView removes the two listeners that initView added.
 */
package com.lorlezo.module_my.fragment.rank

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.SegmentTabLayout1
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.rank.RankOtherContract
import com.lorlezo.module_my.presenter.rank.RankOtherPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_rank_other.*
import kotlin.math.abs

class RankOtherFragment : RealVisibleHintBaseFragment<String, RankOtherContract.View, RankOtherContract.Presenter>(), RankOtherContract.View {


    /**
     * Stays null until initData creates it with childFragmentManager and the fragment lifecycle.
     */
    private var mAdapter: ViewPager2FragmentAdapter? = null

    /**
     * The same instance is returned by getPresenter and read for type, appId and appType, so every
     * per-type branch below depends on its state.
     */
    private var mPresenter = RankOtherPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_other
    }

    override fun getPresenter(): IPresenter<RankOtherContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Spacer views are sized to the status bar and action bar heights so the content starts
        // below both.
        tv_status_bar.layoutParams.height = BarUtils.getStatusBarHeight()
        tv_top_temp.layoutParams.height = BarUtils.getActionBarHeight()

        slt_r_o_tab.setBarColor(SkinManager.get().getColor(R.color.white_ffffff))
        slt_r_o_tab.setIndicatorColor(SkinManager.get().getColor(R.color.color_FF773E))
        slt_r_o_tab.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        slt_r_o_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.color_5A1D00))

        // Horizontal margin for the header image: type 1 gives 67dp per side, type 2 gives 22dp,
        // and any other value, including 3, gives 79dp.
        val dp = when (mPresenter.type) {
            1 -> {
                SizeUtils.dp2px(67f)
            }
            2 -> {
                SizeUtils.dp2px(22f)
            }
            else -> {
                SizeUtils.dp2px(79f)
            }
        }

        (iv_top_img.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(dp, topMargin, dp, bottomMargin)
        }

        // Types 1, 2 and 3 each get their own background, and every other value falls back to the
        // fourth drawable.
        when (mPresenter.type) {
            1 -> {
                iv_top_img.background = SkinManager.get().getDrawable(R.drawable.ic_rank_other_1)
            }
            2 -> {
                iv_top_img.background = SkinManager.get().getDrawable(R.drawable.ic_rank_other_2)
            }
            3 -> {
                iv_top_img.background = SkinManager.get().getDrawable(R.drawable.ic_rank_other_3)
            }
            else -> {
                iv_top_img.background = SkinManager.get().getDrawable(R.drawable.ic_rank_other_4)
            }
        }

        iv_r_o_back.clickWithTrigger {
            finishActivity()
        }
        iv_r_o_des.clickWithTrigger {
            showDesDialog()
        }

        abl_r_o.addOnOffsetChangedListener(barChangeLis)
        vp_r_o.registerOnPageChangeCallback(pageChangeCallback)


        // Selecting a tab moves the pager, and pageChangeCallback moves the tab when the pager is
        // swiped, so the two stay aligned in both directions.
        slt_r_o_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_r_o?.apply {
                    currentItem = position
                }

            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    // Fades the header image out as the app bar collapses
    private val barChangeLis = AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> { abl_r_o, verticalOffset ->
        if (abs(verticalOffset) <= abl_r_o.totalScrollRange && abl_r_o.totalScrollRange > 0) {
            // Alpha is the share of the scroll range still open. With totalScrollRange 300 and
            // verticalOffset -150, alpha is 150/300 = 0.5; at offset 0 it is 1, and when fully
            // collapsed it is 0. The guard skips a zero range, which would divide by zero, and
            // skips offsets beyond the range.
            iv_top_img.alpha = (abl_r_o.totalScrollRange - abs(verticalOffset)) / abl_r_o.totalScrollRange.toFloat()
        }
    }

    override fun initData() {
        // The four tab titles map by index to the four pages added below, so both lists must keep
        // the same length and order.
        slt_r_o_tab.setTabData(arrayOf("日榜", "周榜", "月榜", "年榜"))
        // Keeps one neighbouring page on each side alive next to the visible one.
        vp_r_o.offscreenPageLimit = 1
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        vp_r_o.adapter = mAdapter
        val list = ArrayList<Fragment>()
        // The second argument is the page index plus one, "1" through "4", as a string.
        list.add(RankOtherItemFragment.getInstance(mPresenter.type,  "1", mPresenter.appId, mPresenter.appType))
        list.add(RankOtherItemFragment.getInstance(mPresenter.type,  "2", mPresenter.appId, mPresenter.appType))
        list.add(RankOtherItemFragment.getInstance(mPresenter.type,  "3", mPresenter.appId, mPresenter.appType))
        list.add(RankOtherItemFragment.getInstance(mPresenter.type,  "4", mPresenter.appId, mPresenter.appType))
        mAdapter?.setData(list)
        // Opens on the third page. Because initView registers pageChangeCallback, the tab
        // selection follows this change.
        vp_r_o.currentItem = 2
    }

    private fun showDesDialog() {
        // The dialog can be dismissed in three ways: the top background, the close button, or the
        // scroll layout's dismiss listener.
        DialogHelper.showBottomDialog(mActivity, R.layout.dialog_other_rank_des) { dialog, contentView ->
            val tv_type_name = contentView.findViewById<TextView>(R.id.tv_type_name)
            val tv_type_des = contentView.findViewById<TextView>(R.id.tv_type_des)
            contentView.findViewById<TextView>(R.id.tv_top_bg).clickWithTrigger { dialog.doDismiss() }
            contentView.findViewById<TextView>(R.id.tv_close).clickWithTrigger { dialog.doDismiss() }
            contentView.findViewById<NoteScrollLinearLayout>(R.id.ll_layout).setDismissLis {
                dialog.doDismiss()
            }
            val xll_type = contentView.findViewById<XUILinearLayout>(R.id.xll_type)

            // Types 1 to 3 fill the name and description and show the block; any other type hides
            // it.
            when (mPresenter.type) {
                1 -> {
                    tv_type_name.text = "刷题量"
                    tv_type_des.text = "基于刷题次数统计，试题每次提交答案即为一次，同一个试题多次提交答案，次数累计计算;"
                    xll_type.visible()
                }
                2 -> {
                    tv_type_name.text = "发帖次数"
                    tv_type_des.text = "统计发贴次数，已删除或被平台清理的贴子不计算次数;"
                    xll_type.visible()
                }
                3 -> {
                    tv_type_name.text = "评论次数"
                    tv_type_des.text = "统计评论次数，已删除或被平台清理的贴子不计算次数;"
                    xll_type.visible()
                }
                else -> {
                    xll_type.gone()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both calls use ?. because the synthetic view lookups can yield null once the view is
        // gone. Removing the listeners stops the old app bar and pager from calling back into this
        // fragment.
        abl_r_o?.removeOnOffsetChangedListener(barChangeLis)
        vp_r_o?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Created as a property at construction, so it already exists when initView registers it.
     */
    private val pageChangeCallback = object :ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            slt_r_o_tab?.setCurrentTab(position)
        }

    }
}
