/*
 * Hosts a fresh NewErrorCorrectionFragment and sets a light-mode status bar through mActivity;
 * unlike the other error correction screen, it sets no title.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.NewErrorCorrectionFragment

class NewErrorCorrectionActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(mActivity)
    }

    override fun initFragment(): NewErrorCorrectionFragment {
        return NewErrorCorrectionFragment()
    }

}
