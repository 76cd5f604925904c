/*
 * Click handler that sets the shared isChangePitch flag to true and then dismisses the dialog, so
 * code reading the flag later sees the change.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * desc   :标记已修改音调并关闭弹窗
 */
internal class ToneDialogDismissClick(private val isChangePitch: Ref.BooleanRef,private val dialog: CustomDialog) : Function1<TextView,Unit>{
    override fun invoke(p1: TextView) {
        isChangePitch.element = true
        dialog.doDismiss()
    }
}
