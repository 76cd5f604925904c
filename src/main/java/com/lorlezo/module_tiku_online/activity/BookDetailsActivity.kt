/*
 * Hosts a new BookDetailsFragment and calls setHideDefaultayout once the base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookDetailsFragment

class BookDetailsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        // Returns a fresh fragment on each call, and nothing keeps a reference to it.
        return BookDetailsFragment()
    }

}
