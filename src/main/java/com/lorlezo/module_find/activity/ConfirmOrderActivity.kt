/*
 * Hosts ConfirmOrderFragment under a string-resource title and gives the fragment control of the
 * back key.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.R
import com.lorlezo.module_find.fragment.ConfirmOrderFragment

class ConfirmOrderActivity : BaseFragmentActivity() {
    
    val f = ConfirmOrderFragment()
    override fun initFragment(): Fragment {

        return f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultTitle(getString(R.string.confirm_order))

    }

    /**
     * super is not called, so back does not close the activity here. Whether the screen closes
     * depends on f.onBackPressed.
     */
    override fun onBackPressed() {
        f.onBackPressed()
    }


}
