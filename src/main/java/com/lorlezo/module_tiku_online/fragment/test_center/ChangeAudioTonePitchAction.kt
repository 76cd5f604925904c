/*
 * Dialog click handler that sets the shared pitch flag to true and dismisses the dialog, so the
 * caller can read the flag afterwards.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

class ChangeAudioTonePitchAction(private val isChangePitch: Ref.BooleanRef, private val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        isChangePitch.element = true
        dialog.doDismiss()
    }
}
