/*
 * Hosts an ErrorCorrectionFragment under the title 纠错, with a light-mode status bar set through
 * mActivity after the base onCreate.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle

import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.ErrorCorrectionFragment

class ErrorCorrectionActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(mActivity)
        setDefaultTitle("纠错")
    }

    /**
     * Narrows the return type to the concrete fragment; a new instance is made per call.
     */
    override fun initFragment(): ErrorCorrectionFragment {
        return ErrorCorrectionFragment()
    }

}
