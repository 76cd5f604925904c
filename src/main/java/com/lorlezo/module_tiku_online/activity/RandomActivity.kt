/*
 * Hosts a RandomFragment in a BaseFragmentActivity, with the default layout hidden after the base
 * onCreate runs.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.random.RandomFragment

class RandomActivity : BaseFragmentActivity() {
    /**
     * Created lazily on first access, so every initFragment call returns this same instance.
     */
    private val mFragment by lazy { RandomFragment() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return mFragment
    }
}
