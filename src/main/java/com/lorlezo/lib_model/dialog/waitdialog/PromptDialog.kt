package com.lorlezo.lib_model.dialog.waitdialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small centred prompt over the activity: a spinner with a message while loading, or a mark
 * (success, error, info) with a message. The callers dismiss it themselves.
 */
class PromptDialog(private val activity: Activity) {

    private var dialog: Dialog? = null
    private lateinit var progress: ProgressBar
    private lateinit var mark: TextView
    private lateinit var message: TextView

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    private fun ensure(): Dialog {
        dialog?.let { return it }
        val density = activity.resources.displayMetrics.density
        val box = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (16 * density).toInt()
            setPadding(pad * 2, pad, pad * 2, pad)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
        }
        progress = ProgressBar(activity)
        mark = TextView(activity).apply {
            textSize = 28f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        message = TextView(activity).apply {
            textSize = 14f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        box.addView(progress)
        box.addView(mark)
        box.addView(message)
        return Dialog(activity).also {
            it.setContentView(box)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog = it
        }
    }

    private fun show(loading: Boolean, markText: String, msg: String?, cancelable: Boolean) {
        if (activity.isFinishing) return
        val d = ensure()
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        mark.visibility = if (loading) View.GONE else View.VISIBLE
        mark.text = markText
        message.text = msg ?: ""
        message.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        d.setCancelable(cancelable)
        d.setCanceledOnTouchOutside(cancelable)
        if (!d.isShowing) d.show()
    }

    @JvmOverloads
    fun showLoading(msg: String?, cancelable: Boolean = true) = show(true, "", msg, cancelable)

    @JvmOverloads
    fun showSuccess(msg: String?, cancelable: Boolean = true) = show(false, "✓", msg, cancelable)

    @JvmOverloads
    fun showError(msg: String?, cancelable: Boolean = true) = show(false, "✕", msg, cancelable)

    @JvmOverloads
    fun showInfo(msg: String?, cancelable: Boolean = true) = show(false, "!", msg, cancelable)

    fun dismissImmediately() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
