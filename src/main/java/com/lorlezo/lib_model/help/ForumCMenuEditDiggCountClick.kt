/*
 * Closes the menu, then opens the helper's number-entry dialog, handing it the callback that will
 * receive the entered count.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog

internal class ForumCMenuEditDiggCountClick(
    private val dialog: CustomDialog,
    private val helper: ForumDialogHelper,
    private val editDiggCount: ((Int) -> Unit)?
) : (LinearLayout?) -> Unit {

    override fun invoke(layout: LinearLayout?) {
        dialog.doDismiss()
        helper.showEnterNumDialog(editDiggCount)
    }
}
