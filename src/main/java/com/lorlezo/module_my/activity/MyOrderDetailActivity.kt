/*
 * Hosts MyOrderDetailFragment with a dark status bar and hands every back press to that fragment.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.MyOrderDetailFragment

class MyOrderDetailActivity : BaseFragmentActivity() {
    /**
     * The fragment is kept as a field so onBackPressed reaches the same instance that initFragment
     * returned.
     */
    var fragment = MyOrderDetailFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setDarkMode(this)
        setHideDefaultayout()
    }

    /**
     * super.onBackPressed is not called, so whether the screen closes depends only on the
     * fragment's onBackPressed.
     */
    override fun onBackPressed() {
        fragment.onBackPressed()
    }
}
