/*
 * Hosts a two-page pager that shows collected questions and collected comments, and drives an
 * export mode for the question page. A WrongQuestionViewModel scoped to the host activity carries
 * the shared state. Its isShowReport flag shows or hides the floating export button. Its
 * editChange flag switches between normal mode and a selection bar, and changes the host
 * activity's right-hand title action to match. initView uses requireView, so it must run once the
 * view exists; it builds the pages and then calls addListener and initData. onBackPressed is meant
 * for the host, so that a back press first leaves edit mode.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_comment.fragment.CommentCollChapterFragment
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.wind.me.xskinloader.SkinManager

/**
 * 我的收藏页面
 */
class CollectionFragment : BaseFragment() {

    /**
     * Titles pair with mFragments by index, so index 0 must stay the question page: onPageSelected
     * treats position 0 as questions and any other position as comments.
     */
    private val titleList = arrayOf("收藏的题", "收藏的评论")
    private val mFragments = ArrayList<Fragment>()
    private var mAdapter: CommonPagerAdapter? = null
    private var questionFragment: CollectionQuestionFragment? = null
    private var commentFragment: CommentCollChapterFragment? = null
    var exportHelper: ExportHelper? = null
    private var appId = ""
    private var appType = ""
    /**
     * Set the first time isShowReport turns true, so the slide-in animation plays only once for
     * each fragment instance however often the flag toggles.
     */
    private var isShowExportAnim = false
    private var toLeftAnim: ObjectAnimator? = null
    internal var toRightAnim: ObjectAnimator? = null
    /**
     * Scoped to the activity rather than this fragment, so this fragment and the child fragments
     * of the same activity share one instance; mActivity must be a ViewModelStoreOwner or the cast
     * throws.
     */
    internal val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(WrongQuestionViewModel::class.java)
    }

    companion object {
        /**
         * The three values are stored as arguments so they survive fragment re-creation; initView
         * reads the id and type back under the same keys.
         */
        fun getInstance(appId: String, appType: String, isHome: String): CollectionFragment {
            val fragment = CollectionFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("is_home", isHome)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_collection
    }

    override fun initView() {
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        exportHelper = ExportHelper(mActivity as AppCompatActivity, 2)
        questionFragment = CollectionQuestionFragment.getInstance(appId, appType)
        questionFragment?.let { mFragments.add(it) }
        commentFragment = CommentCollChapterFragment.newInstance(appId, appType)
        commentFragment?.let { mFragments.add(it) }
        // childFragmentManager nests both pages under this fragment's lifecycle instead of the
        // activity's.
        mAdapter = CommonPagerAdapter(childFragmentManager, titleList, mFragments)
        requireView().findViewById<ViewPager>(R.id.my_coll_viewpager).setAdapter(mAdapter)
        requireView().findViewById<SlidingTabLayout>(R.id.my_coll_tab).setViewPager(requireView().findViewById<ViewPager>(R.id.my_coll_viewpager), titleList)
        // The tab style for page 0 is set by hand because the pager starts there without calling
        // onPageSelected.
        CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout>(R.id.my_coll_tab), 0)
        addListener()
        initData()
    }

    private fun addListener() {
        requireView().findViewById<SlidingTabLayout>(R.id.my_coll_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }
        })
        requireView().findViewById<ViewPager>(R.id.my_coll_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each page switch restyles the tabs and rebuilds the host's right-hand title action,
            // because the two pages offer different actions.
            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout>(R.id.my_coll_tab), position)
                if (position == 0) {
                    questionFragment?.checkIsShowRandomBtn()
                    // If edit mode is still on when page 0 comes back, posting false lets the
                    // editChange observer reset the count, hide the bar and restore the "组题"
                    // action. Otherwise that action is set directly.
                    if(viewModel.editChange.value == true){
                        viewModel.editChange.postValue(false)
                    }else{
                        setRDTitleBar()
                    }
                } else {
                    // The comment page has no export, so both export controls are hidden and the
                    // title action sorts comments by time.
                    requireView().findViewById<AttachButton>(R.id.att_w_export).gone()
                    requireView().findViewById<LinearLayout>(R.id.ll_export_layout).gone()
                    (mActivity as BaseFragmentActivity).setDefaultRightText("按时间", R.color.blue_3982f7) {
                        commentFragment?.toCommentByTime()
                    }
                }
            }
        })
        requireView().findViewById<AttachButton>(R.id.att_w_export).clickWithTrigger {
            // Export needs storage permission. When it is granted, reportClick is posted for
            // whoever observes it on the shared view model; when it is refused, a dialog explains
            // the need.
            PermissionManager.storage(mActivity, {
                viewModel.reportClick.postValue(true)
            }, {
                DialogHelper.showNeedPermissionDialog2(mActivity, mActivity.resources.getString(R.string.permission_4)) {
                    it.dismiss()
                }
            })
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_check).clickWithTrigger {
            // Only signals select-all through the shared view model; the selection itself is
            // handled by that flag's observers.
            viewModel.checkAll.postValue(true)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_export).clickWithTrigger {
            questionFragment?.reportQuestion()
        }
    }

    override fun initData() {
        // The export button appears only while the question page reports something to export.
        viewModel.isShowReport.observe(this, Observer {
            if (it) {
                requireView().findViewById<AttachButton>(R.id.att_w_export).visible()
                if(!isShowExportAnim){
                    isShowExportAnim = true
                    // The button slides from 66 to -100 px over 200 ms. onAnimationEnd then chains
                    // a 500 ms move from -100 back to 0, its normal layout position, which gives
                    // an overshoot-and-settle effect.
                    toLeftAnim = ObjectAnimator.ofFloat(requireView().findViewById<AttachButton>(R.id.att_w_export), "translationX", 66f, -100f)
                    toLeftAnim?.setDuration(200)
                    toLeftAnim?.addListener(object:Animator.AnimatorListener{
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            toRightAnim = ObjectAnimator.ofFloat(requireView().findViewById<AttachButton>(R.id.att_w_export), "translationX", -100f, 0f)
                            toRightAnim?.setDuration(500)
                            toRightAnim?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })
                    toLeftAnim?.start()
                }
            } else {
                requireView().findViewById<AttachButton>(R.id.att_w_export).gone()
            }
        })


        // True enters selection mode: the export bar shows, the floating button hides and the
        // title becomes "取消". False clears the count, hides the bar, posts checkShowRandom and
        // restores the "组题" action.
        viewModel.editChange.observe(this, Observer {
            if (it) {
                requireView().findViewById<LinearLayout>(R.id.ll_export_layout).visible()
                requireView().findViewById<AttachButton>(R.id.att_w_export).gone()
                setExportTitleBar()
            } else {
                changeExportNum(0, 0)
                requireView().findViewById<LinearLayout>(R.id.ll_export_layout).gone()
                viewModel.checkShowRandom.postValue(true)
                setRDTitleBar()
            }
        })

    }

    private fun setExportTitleBar() {
        (mActivity as BaseFragmentActivity).setShowRightTextWithoutIcon()
        (mActivity as BaseFragmentActivity).setDefaultRightText("取消", R.color.color_333333) {
            viewModel.editChange.postValue(false)
        }
    }

    /**
     * Updates the selected-count label and the select-all icon. For example, num=3 and
     * allQuestionCount=3 shows "（已选 3 道题）" with the selected icon. num=2 of 5 shows the label with
     * the unselected icon. num=0 hides the label and always shows the unselected icon, even when
     * allQuestionCount is 0.
     */
    fun changeExportNum(num: Int, allQuestionCount: Int) {
        if (num > 0) {
            requireView().findViewById<TextView>(R.id.tv_export_num).setText("（已选 $num 道题）")
            requireView().findViewById<TextView>(R.id.tv_export_num).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_export_num).gone()
        }
        if (num >= allQuestionCount && num > 0) {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
        }
    }

    private fun setRDTitleBar() {
        (mActivity as BaseFragmentActivity).setDefaultRightText("组题", R.color.color_333333) {
            // Opens the random-practice screen through an ARouter path, passing wrong_type "wrong"
            // and the current app id and type.
            ARouter.getInstance().build("/online/RandomActivity").withString("wrong_type", "wrong").withString("app_id", appId).withString("app_type", appType).navigation(mActivity)
        }
    }

    /**
     * Returns false when the back press was used to leave edit mode, and true when the caller may
     * handle back normally. postValue is asynchronous, so the mode ends on a later main-thread
     * pass.
     */
    fun onBackPressed(): Boolean {
        if(viewModel.editChange.value == true){
            viewModel.editChange.postValue(false)
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any slide still running on the export button once its view is torn down.
        toLeftAnim?.cancel()
        toRightAnim?.cancel()
    }
}
