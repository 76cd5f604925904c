/*
 * Hosts a new VideoNotesDetailsFragment for the note details screen, with no title or layout
 * changes of its own.
 */
package com.lorlezo.module_course.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoNotesDetailsFragment

/**
 * 笔记详情
 */
class VideoNotesDetailsActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment = VideoNotesDetailsFragment()

}
