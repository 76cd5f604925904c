/*
 * Hosts a new VideoPhotosDetailsFragment for the screenshot details screen, with no title or
 * layout changes of its own.
 */
package com.lorlezo.module_course.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoPhotosDetailsFragment

/**
 * 截图详情
 */
class VideoPhotosDetailsActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment = VideoPhotosDetailsFragment()

}
