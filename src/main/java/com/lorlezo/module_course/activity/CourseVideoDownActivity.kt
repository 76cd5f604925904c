/*
 * Hosts a single CourseDownFragment, created with the activity and returned by initFragment, and
 * hides the default title layout once the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseDownFragment

class CourseVideoDownActivity : BaseFragmentActivity() {

    val mFragment = CourseDownFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
