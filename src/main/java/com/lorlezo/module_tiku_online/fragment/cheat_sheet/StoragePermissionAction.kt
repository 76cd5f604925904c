/*
 * Click handler that asks PermissionManager for storage permission before saving anything. If
 * granted, a SaveImageAction built from the same dialog and view runs; if refused,
 * PermissionDeniedAction runs.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.LinearLayout

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager


internal class StoragePermissionAction(
    private val owner: CheatSheetQuestionFragment,
    private val dialog: CustomDialog,
    private val view: View
) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        PermissionManager.storage(
            owner.mActivity, SaveImageAction(
                dialog,
                owner,
                view
            ), PermissionDeniedAction(owner)
        )
    }
}
