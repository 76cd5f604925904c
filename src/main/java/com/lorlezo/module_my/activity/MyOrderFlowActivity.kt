/*
 * Hosts MyOrderFlowFragment, created with the activity and returned by every initFragment call,
 * under the title 订单记录 (order records).
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.MyOrderFlowFragment

class MyOrderFlowActivity : BaseFragmentActivity() {
    var fragment = MyOrderFlowFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("订单记录")
    }


}
