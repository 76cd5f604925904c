package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyReceivedPraiseFragment

class MyReceivedPraiseActivity : BaseFragmentActivity() {
    /**
     * A new fragment on every call; this activity keeps no reference to it.
     */
    override fun initFragment(): Fragment {
        return MyReceivedPraiseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我收到的点赞")
    }
}
