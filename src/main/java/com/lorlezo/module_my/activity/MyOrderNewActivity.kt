/*
 * Shows MyOrderNewFragment, held in a field so initFragment returns one instance, with the title
 * 我的订单 (my orders) set after super.onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.MyOrderNewFragment

class MyOrderNewActivity : BaseFragmentActivity() {
    var fragment = MyOrderNewFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的订单")
    }


}
