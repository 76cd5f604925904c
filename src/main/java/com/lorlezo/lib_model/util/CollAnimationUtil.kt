package com.lorlezo.lib_model.util

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Feedback when something is collected or uncollected: the icon pops and the message shows.
 */
class CollAnimationUtil(private val activity: AppCompatActivity) {

    /** Pops [view], shows [msg], then runs [end]. */
    @JvmOverloads
    fun showCollView(view: View, msg: String, isColl: Boolean, end: (() -> Unit)? = null) {
        val scale = if (isColl) 1.3f else 0.8f
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction { end?.invoke() }.start()
        }.start()
        show(msg)
    }

    /** Forum variant: pops the icon inside the item. */
    fun showForumCollView(view: View, iconView: View, msg: String) {
        iconView.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction {
            iconView.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }.start()
        show(msg)
    }

    /** Forum variant for collecting: pops the icon, then [targetView] (where collections are found). */
    fun showForumCollView(view: View, iconView: View, targetView: View, msg: String) {
        showForumCollView(view, iconView, msg)
        targetView.animate().scaleX(1.2f).scaleY(1.2f).setStartDelay(150).setDuration(150).withEndAction {
            targetView.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(150).start()
        }.start()
    }

    private fun show(msg: String) {
        if (activity.isFinishing) return
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}
