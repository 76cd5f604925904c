package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * "Unlock by praising": the unlock picture and two lines of text, and a button that leads to the
 * app market (the caller's click action). The close mark only dismisses.
 */
class PositiveUnlockDialog(private val activity: Activity, private val unlockImg: String?,
                           private val praiseTitleA: String?, private val praiseTitleB: String?) :
    Dialog(activity, R.style.reportDialog) {

    private var onClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_positive_unlock, null)
        val img = view.findViewById<ImageView>(R.id.iv_unlock_img)
        if (!unlockImg.isNullOrEmpty()) GlideApp.with(activity).load(unlockImg).into(img)
        view.findViewById<TextView>(R.id.tv_praise_title_a).text = praiseTitleA ?: ""
        view.findViewById<TextView>(R.id.tv_praise_title_b).text = praiseTitleB ?: ""
        view.findViewById<TextView>(R.id.tv_go_praise).clickWithTrigger {
            dismiss()
            onClick?.invoke()
        }
        view.findViewById<ImageView>(R.id.iv_close).clickWithTrigger { dismiss() }
        setContentView(view)
    }

    fun setOnClickListener(onClick: () -> Unit) {
        this.onClick = onClick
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
