/*
 * Hosts a CourseVideoListFragment, creating a new instance each time initFragment is called.
 */
package com.lorlezo.module_course.activity

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseVideoListFragment

/**
 * 视频列表界面
 */
class CourseVideoListActivity : BaseFragmentActivity() {

    override fun initFragment(): CourseVideoListFragment = CourseVideoListFragment()
}
