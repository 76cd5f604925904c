/*
 * Shows a centred dialog 300dp wide with the exam-stop layout. Tapping the view dismisses it, and
 * any dismissal calls listener with true.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.module_tiku_online.R

class ExamStopDialog(context: Context, listener:(result:Boolean)->Unit) {

    init {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_exam_stop_dialog, null)
        builder.create().apply {
            show()
            // This is set after show() so the inflated view replaces the content the dialog
            // installs when it is shown.
            window?.setContentView(view)
            window?.setGravity(Gravity.CENTER)
            window?.setLayout(SizeUtils.dp2px(300f),ViewGroup.LayoutParams.WRAP_CONTENT)
        }.also { dialog ->
            dialog.setOnDismissListener {
                it.dismiss()
                // The result is true on every dismissal, so callers get no other value.
                listener.invoke(true)
            }
            view.setOnClickListener {
                dialog.dismiss()
            }
        }
    }
}
