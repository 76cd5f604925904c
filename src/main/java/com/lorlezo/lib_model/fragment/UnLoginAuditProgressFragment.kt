/*
 * Shows a static page that UnLoginFragment switches to after a successful submission; its single
 * button closes the hosting activity through finishActivity, with the tap wired through
 * clickWithTrigger.
 */
package com.lorlezo.lib_model.fragment

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton

class UnLoginAuditProgressFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_unlogin_audit_progress
    }

    override fun initView() {
        requireView().findViewById<RoundButton>(R.id.btn_identity_know).clickWithTrigger {
            finishActivity()
        }
    }
}
