/*
 * Runs when a permission request is refused (StoragePermissionAction passes it in). It shows
 * DialogHelper's permission dialog with the permission_4 text and hands the received
 * PermissionDesWindow on through a PermissionRationaleAction.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_common.PermissionDesWindow
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R


internal class PermissionDeniedAction(
    private val owner: CheatSheetQuestionFragment
) : Function1<PermissionDesWindow, Unit> {
    override fun invoke(it: PermissionDesWindow) {
        DialogHelper.showNeedPermissionDialog2(
            owner.mActivity,
            owner.resources.getString(R.string.permission_4),
            PermissionRationaleAction(
                it
            )
        )
    }
}
