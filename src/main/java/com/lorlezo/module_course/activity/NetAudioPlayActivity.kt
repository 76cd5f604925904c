/*
 * Hosts a single NetAudioPlayFragment, created with the activity and returned by initFragment, and
 * hides the default title layout after the base onCreate.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.NetAudioPlayFragment

class NetAudioPlayActivity : BaseFragmentActivity() {
    val mFragment = NetAudioPlayFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
