/*
 * Shows the full category list screen. It hosts a new CourseTypeListFragment and sets the default
 * title after the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseTypeListFragment

/**
 * 全部分类界面
 */
class CourseTypeListActivity : BaseFragmentActivity() {

    override fun initFragment(): CourseTypeListFragment =  CourseTypeListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("全部分类")
    }
}
