/*
 * Hosts a newly created feedback fragment and calls setHideDefaultayout rather than setting a
 * title.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.FeedBackFragment

class FeedBackActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return FeedBackFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()

    }
}
