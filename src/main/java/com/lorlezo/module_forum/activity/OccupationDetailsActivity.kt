/*
 * Hosts an OccupationDetailsFragment: initFragment returns a new fragment without arguments, and
 * onCreate calls setHideDefaultayout after the base onCreate.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.OccupationDetailsFragment

class OccupationDetailsActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return OccupationDetailsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
