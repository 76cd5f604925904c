package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger

/** Invites the reader to follow the WeChat official account; the close mark dismisses it. */
class OfficialAccountDialog(private val activity: Activity) : Dialog(activity, R.style.reportDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_official_account, null)
        view.findViewById<ImageView>(R.id.iv_close).clickWithTrigger { dismiss() }
        setContentView(view)
    }

    /** Width 80 % of the screen, centred; called again after a rotation. */
    fun resetLayoutParams() {
        window?.let {
            val lp = it.attributes
            lp.width = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }
}
