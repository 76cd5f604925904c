package com.lorlezo.module_my.fragment.identityauther

import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_identity_audit_progress.*

/**
 * 身份认证审核中: shown while the submitted proof waits for review (is_examine or new_examine_edit "3").
 */
class IdentityAuditProgressFragment : BaseFragment() {

    override fun initLayoutId(): Int = R.layout.fragment_identity_audit_progress

    override fun initView() {
        val user = UserUtils.getUserInfo()
        identity_audit_unit.text = listOfNotNull(user?.hospital, user?.colleges_name, user?.department_name)
                .filter { it.isNotEmpty() }.joinToString("  ")
        identity_audit_back.clickWithTrigger { finishActivity() }
    }
}
