/*
 * Shows the leave-message layout with a translucent status bar. The status bar icons are set dark
 * or light to match the current night mode. On destroy it dismisses progressDialog if one is set.
 */
package com.lorlezo.lib_model.activity

import android.app.ProgressDialog
import android.os.Bundle
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.util.NightModeUtil

class LeaveMessageActivity : BaseActivity() {
    private var progressDialog: ProgressDialog? = null
    override fun initLayout(): Int = R.layout.fragment_leave_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        closeDialog()
    }
    /**
     * Dismisses progressDialog only when it is non-null and currently showing.
     */
    private fun closeDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
        }
    }

}
