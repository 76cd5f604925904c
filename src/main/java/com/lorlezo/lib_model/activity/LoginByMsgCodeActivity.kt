/*
 * Hosts LoginByMsgCodeFragment. setFrom stores a flag in isFromModifyPsd, and setHideDefaultayout
 * is called after the base onCreate.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.LoginByMsgCodeFragment

class LoginByMsgCodeActivity : BaseFragmentActivity() {
    private var isFromModifyPsd = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment = LoginByMsgCodeFragment()

    fun setFrom(from:Boolean){
        isFromModifyPsd = from
    }
}
