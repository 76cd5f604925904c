/*
 * Plays a local video in a LocalVideoPlayFragment, with the picture-in-picture handling of its
 * base class.
 */
package com.lorlezo.module_course.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.lorlezo.module_course.fragment.LocalVideoPlayFragment

class LocalVideoPlayActivity :BasePIPFragmentActivity(){

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is marked secure before super.onCreate, so its content is kept out of
        // screenshots from the start.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        // With no title bar, leaving picture-in-picture does not restore the default layout.
        isHaveTitleBar = false
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment  = LocalVideoPlayFragment()
}
