/*
 * Hosts an AnswerCardFragment in a BaseFragmentActivity, with the default layout hidden after the
 * base onCreate runs.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.AnswerCardFragment

class TiKuOnlineAnswerCardActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // A new instance on each call, and no reference to it is kept here.
        return AnswerCardFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
