/*
 * Shows a NewRankFragment with the default layout hidden. Each call to initFragment creates a new
 * instance.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.NewRankFragment

class NewRankActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return NewRankFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
