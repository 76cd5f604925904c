/*
 * Hosts a RankFragment with the default layout hidden.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.RankFragment

class RankActivity : BaseFragmentActivity() {

    /**
     * The fragment is private and created once, so initFragment returns the same instance on every
     * call.
     */
    private var fragment : RankFragment = RankFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
