/*
 * Hosts MessageInfoFragment, built from the message_id, app_id and app_type intent extras.
 */
package com.lorlezo.lib_model.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.MessageInfoFragment

class MessageInfoActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment  = MessageInfoFragment.getInstance(intent.getStringExtra("message_id"), intent.getStringExtra("app_id"), intent.getStringExtra("app_type"))

}
