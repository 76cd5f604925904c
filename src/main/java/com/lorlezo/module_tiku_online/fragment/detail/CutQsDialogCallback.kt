/*
 * Confirm handler for the cut-question dialog: it saves the checkbox choice, lets the fragment
 * finish the cut, then closes the dialog.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import androidx.appcompat.widget.AppCompatCheckBox
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.RoundButton

internal class CutQsDialogCallback(private val checkBox: AppCompatCheckBox,
                                   private val fragment: TiKuDetailFragment,
                                   private val dialog: CustomDialog) : (RoundButton) -> Unit {
    override fun invoke(p1: RoundButton) {
        // The flag is stored only when the box is ticked, so leaving it unticked never clears an
        // earlier true.
        if (checkBox.isChecked) {
            SpMMKVUtil.getInstance().encode("cut_q_not_out", true)
        }
        fragment.cutOver()
        dialog.doDismiss()
    }

}
