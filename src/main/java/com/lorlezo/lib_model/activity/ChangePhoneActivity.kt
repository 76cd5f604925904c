/*
 * Shows the phone-change screen by returning ChangePhoneFragment from BaseFragmentActivity's
 * initFragment hook. It calls setHideDefaultayout once the base onCreate has finished.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.ChangePhoneFragment

class ChangePhoneActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment = ChangePhoneFragment()
}
