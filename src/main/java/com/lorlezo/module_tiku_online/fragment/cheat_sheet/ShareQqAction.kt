/*
 * Dismisses the share dialog, turns the xll_dialog_content_layout child of the held view into a
 * bitmap and sends it to ShareUtils.sharePicQQ, with the owner's mShareListener as the listener.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.LinearLayout

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_tiku_online.R


internal class ShareQqAction(
    private val dialog: CustomDialog,
    private val owner: CheatSheetQuestionFragment,
    private val view: View
) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        dialog.doDismiss()
        // The bitmap comes from the view this action holds, not from the dialog, so it is read
        // after doDismiss has already run.
        ShareUtils.sharePicQQ(
            owner.mActivity,
            ImageShowUtils.view2Bitmap(view.findViewById(R.id.xll_dialog_content_layout)),
            owner.mShareListener
        )
    }
}
