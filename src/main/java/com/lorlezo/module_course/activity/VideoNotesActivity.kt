/*
 * Shows the user's notes list. It hosts a new VideoNotesFragment and sets the default title after
 * the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoNotesFragment

class VideoNotesActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment = VideoNotesFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的笔记")
    }

}
