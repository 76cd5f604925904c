/*
 * Hosts RankOtherFragment, with a new instance for each initFragment call, and calls
 * setHideDefaultayout once super.onCreate has returned.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.rank.RankOtherFragment

class RankOtherActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return RankOtherFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
