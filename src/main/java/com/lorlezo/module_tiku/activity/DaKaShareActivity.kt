/*
 * Hosts one DaKaShareFragment, created with the activity, on a portrait-locked screen, with
 * setHideDefaultayout applied after the base onCreate.
 */
package com.lorlezo.module_tiku.activity

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.DaKaShareFragment

class DaKaShareActivity : BaseFragmentActivity() {
    var fragment = DaKaShareFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks this activity to portrait whatever the device rotation is.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return fragment
    }
}
