/*
 * Hosts a CourseLiveListFragment, creating a new instance each time initFragment is called.
 */
package com.lorlezo.module_course.activity

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseLiveListFragment

class CourseLiveListActivity : BaseFragmentActivity() {

    override fun initFragment(): CourseLiveListFragment = CourseLiveListFragment()
}
