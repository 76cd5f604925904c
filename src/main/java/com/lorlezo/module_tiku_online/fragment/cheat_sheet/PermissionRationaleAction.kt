package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_common.PermissionDesWindow

/**
 * Closes the permission description popup once the "permission needed" dialog is up.
 */
internal class PermissionRationaleAction(
    private val window: PermissionDesWindow
) : () -> Unit {
    override fun invoke() {
        window.dismiss()
    }
}
