/*
 * Plays a shop live stream in a ShopLivePlayFragment, with the default title layout hidden.
 */
package com.lorlezo.module_course.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.ShopLivePlayFragment

class ShopLivePlayActivity : BaseFragmentActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is marked secure before super.onCreate, so from the start its content is kept
        // out of screenshots and recordings.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = ShopLivePlayFragment()
}
