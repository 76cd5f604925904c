/*
 * Grant callback from StoragePermissionAction. It dismisses the dialog first, then renders the
 * xll_dialog_content_layout child of the held view into a bitmap and passes it to
 * DonwloadSaveImg.donwloadImg with the owner's context.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.module_tiku_online.R


internal class SaveImageAction(
    private val dialog: CustomDialog,
    private val owner: CheatSheetQuestionFragment,
    private val view: View
) : Function0<Unit> {
    override fun invoke() {
        dialog.doDismiss()
        DonwloadSaveImg.donwloadImg(
            owner.context,
            ImageShowUtils.view2Bitmap(view.findViewById(R.id.xll_dialog_content_layout))
        )
    }
}
