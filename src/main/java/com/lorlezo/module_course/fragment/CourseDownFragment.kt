/*
 * Shows the course-download screen as two pager tabs, a video list and a materials list, under a
 * title bar with a back button. On setup it copies the screen arguments into the activity-scoped
 * VideoDownViewModel, and the child pages read those values back from the same activity. It then
 * builds both child fragments, binds them to the pager and the tab strip, and listens for page
 * changes. Each page switch restyles the tabs and clears the checked items of the other page, so
 * selections do not carry across tabs; the listener is removed when the view is destroyed.
 */
package com.lorlezo.module_course.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.presenter.CourseDownPresenter
import com.lorlezo.module_my.contract.CourseDownContract

/**
 * 课程下载Fragment，包含课程和讲义两个页签
 */
class CourseDownFragment : BasePresenterFragment<String, CourseDownContract.View, CourseDownContract.Presenter>(),
    CourseDownContract.View,ViewPager.OnPageChangeListener {

    /**
     * Kept as a field so onPageSelected can clear this page's selection when the user leaves it.
     */
    private var downMaterialsFragment: CourseDownMaterialsFragment?=null

    /**
     * Activity-scoped and shared with both child pages; filled in initView.
     */
    var mDownViewModel: VideoDownViewModel? = null

    /**
     * Kept as a field so onPageSelected can clear this page's selection when the user leaves it.
     */
    private var videoDownFragment: CourseVideoDownFragment?=null

    var mPresenter = CourseDownPresenter()
    override fun getPresenter(): IPresenter<CourseDownContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_down
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<LinearLayout>(R.id.rl_course_down_title).topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_course_down_back).clickWithTrigger {
            //返回按钮
            finishActivity()
        }
        // Scoping to mActivity rather than this fragment lets both child pages get the same
        // instance and read the values set below.
        mDownViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
        mDownViewModel?.apply {
            // Missing string arguments become empty strings and missing flags become false, so
            // none of these values is stored as null.
            setCateId(arguments?.getString("cate_id") ?: "")
            setCateName(arguments?.getString("title") ?: "")
            setExportDesUrl(arguments?.getString("export_des") ?: "")
            setAppId(detailAppId(arguments?.getString("app_id")))
            setAppType(detailAppType(arguments?.getString("app_type")))
            setHaveTeaching(arguments?.getBoolean("is_have_teaching") ?: false)
            setHaveTest(arguments?.getBoolean("is_have_test") ?: false)
        }
        val titles = arrayListOf("课程", "讲义")
        videoDownFragment = CourseVideoDownFragment()
        // The children get the activity's intent extras, not this fragment's arguments, so both
        // sources must carry whatever the children need.
        videoDownFragment?.arguments = mActivity.intent.extras
        downMaterialsFragment = CourseDownMaterialsFragment()
        downMaterialsFragment?.arguments = mActivity.intent.extras
        val fs = arrayListOf<Fragment>()
        fs.add(videoDownFragment!!)
        fs.add(downMaterialsFragment!!)
        // Titles and fragments are paired by index: "课程" is page 0 (videos) and "讲义" is page 1
        // (materials).
        requireView().findViewById<ViewPager>(R.id.vp_course_down).adapter = CommonPagerAdapter(childFragmentManager, titles.toTypedArray(), fs)
        requireView().findViewById<SlidingTabLayout>(R.id.tab_course_down).setViewPager(requireView().findViewById(R.id.vp_course_down), titles.toTypedArray())
        // Styles tab 0 as selected, matching the page the pager shows first.
        CommonUtils.setCourseDownTabStyle(requireView().findViewById(R.id.tab_course_down), 0)
        requireView().findViewById<ViewPager>(R.id.vp_course_down).addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(position: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        CommonUtils.setCourseDownTabStyle(requireView().findViewById(R.id.tab_course_down), position)
        // Position 1 means the materials page is showing, so the video checks are cleared; any
        // other position means videos are showing, so the materials checks are cleared.
        if (position == 1) {
            //切换到讲义，取消课程的选中
            videoDownFragment?.cancelCheckAll()
        }else{
          //切换到课程，取消讲义的选中
            downMaterialsFragment?.cancelCheckAll()
        }
    }

    override fun onDestroyView() {
        // Detached before the base teardown, while requireView() still returns the view.
        requireView().findViewById<ViewPager>(R.id.vp_course_down)?.removeOnPageChangeListener(this)
        super.onDestroyView()
    }
}
