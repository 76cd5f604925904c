/*
 * Shows the purchased-courses screen. It hosts a new CourseHomePageFragment and sets the default
 * title after the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseHomePageFragment

class MyCourseActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return CourseHomePageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的已购课程")
    }
}
