/*
 * Hosts one CourseLiveListVerticalFragment, created with the activity and kept in a public field,
 * so initFragment returns that same instance.
 */
package com.lorlezo.module_course.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseLiveListVerticalFragment

class CourseLiveListVerticalActivity : BaseFragmentActivity() {
    var fragment = CourseLiveListVerticalFragment()

    override fun initFragment(): Fragment = fragment
}
