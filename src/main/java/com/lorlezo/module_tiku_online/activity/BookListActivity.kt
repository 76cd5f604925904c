/*
 * Hosts a new BookListFragment through initFragment and overrides nothing else from
 * BaseFragmentActivity.
 */
package com.lorlezo.module_tiku_online.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookListFragment

class BookListActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return BookListFragment()
    }
}
