/*
 * Shows the user's favourites screen. It hosts a new CourseVideoCollectFragment and sets the
 * default title once the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseVideoCollectFragment

class CourseVideoCollectActivity :BaseFragmentActivity(){
    override fun initFragment(): Fragment  = CourseVideoCollectFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的收藏")
    }
}
