/*
 * Shows the user's screenshot album. It hosts a new VideoPhotosFragment and sets the default title
 * after the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoPhotosFragment

class VideoPhotosActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment = VideoPhotosFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的截图册")
    }


}
