package com.lorlezo.module_course.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseGroupFragment

/**
 * 课程组：组内的课程列表（group_id），标题为组名（title）
 */
class CourseGroupActivity : BaseFragmentActivity() {

    override fun initFragment(): CourseGroupFragment = CourseGroupFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("title") ?: "")
    }
}
