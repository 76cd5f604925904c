package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.FunctionIntroductionFragment

/**
 * 功能介绍: shows the image whose address comes in the "url" extra.
 */
class FunctionIntroductionActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return FunctionIntroductionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("title") ?: "功能介绍")
    }
}
