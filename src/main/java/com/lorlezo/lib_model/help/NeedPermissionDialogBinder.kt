/*
 * Fills in a permission-request dialog. It colours the card and the button from the current
 * SkinManager skin and shows the given content text. The close area dismisses the dialog, and the
 * button opens the app settings screen before closing the dialog.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.SystemActivityManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

class NeedPermissionDialogBinder(private val content: String, private val context: Context) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val cardView = v.findViewById<CardView>(R.id.cv_layout)
        cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        val contentView = v.findViewById<TextView>(R.id.tv_content)
        contentView.text = content
        val rlClose = v.findViewById<RelativeLayout>(R.id.rl_close)
        rlClose.setOnClickListener { dialog.doDismiss() }
        rlClose.applyClickAlpha()
        val btn = v.findViewById<RoundButton>(R.id.btn_to_setting)
        btn.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        btn.setOnClickListener(View.OnClickListener {
            // The context is cast to Activity, so this binder must be built with an Activity. The
            // settings screen is opened first, then the dialog is dismissed.
            SystemActivityManager.startAppSettings(context as Activity)
            dialog.doDismiss()
        })
        btn.applyClickAlpha()
    }
}
