package com.lorlezo.lib_model.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.lorlezo.lib_model.R

/**
 * Builds a CommonPopWindow from a layout: size, touch flags, an optional dimmed background and
 * title texts; the caller gets the window, its view and layout back through ViewClickListener.
 */
class CommonPopBuilder : PopupWindow.OnDismissListener {

    interface ViewClickListener {
        fun getChildView(mPopupWindow: PopupWindow, view: View, mLayoutResId: Int)
    }

    private var layoutResId = 0
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var listener: ViewClickListener? = null
    private var outsideTouchable = true
    private var focusable = true
    private var darkEnable = false
    private var darkAlpha = 1f
    private var title: String? = null
    private var sonTitle: String? = null
    private var activity: Activity? = null

    fun setView(layoutResId: Int) = apply { this.layoutResId = layoutResId }
    fun setSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
    fun setViewOnClickListener(listener: ViewClickListener?) = apply { this.listener = listener }
    fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }
    fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
    fun setBackgroundDarkEnable(enable: Boolean) = apply { darkEnable = enable }
    fun setBackgroundAlpha(alpha: Float) = apply { darkAlpha = alpha }
    fun setTitle(title: String?) = apply { this.title = title }
    fun setSonTitle(sonTitle: String?) = apply { this.sonTitle = sonTitle }

    fun build(context: Context): CommonPopWindow {
        val view = LayoutInflater.from(context).inflate(layoutResId, null)
        val pop = CommonPopWindow(view, width, height)
        pop.isOutsideTouchable = outsideTouchable
        pop.isFocusable = focusable
        pop.setBackgroundDrawable(ColorDrawable())
        pop.animationStyle = R.style.anim_pop_in_out
        if (!title.isNullOrEmpty()) view.findViewById<TextView>(R.id.tv_title)?.text = title
        if (!sonTitle.isNullOrEmpty()) view.findViewById<TextView>(R.id.tv_son_title)?.text = sonTitle
        listener?.getChildView(pop, view, layoutResId)
        activity = context as? Activity
        if (darkEnable && activity != null) {
            val window = activity!!.window
            val params = window.attributes
            params.alpha = if (darkAlpha in 0f..1f) darkAlpha else 0.7f
            window.attributes = params
        }
        pop.setOnDismissListener(this)
        return pop
    }

    override fun onDismiss() {
        if (darkEnable) {
            activity?.window?.let {
                val params = it.attributes
                params.alpha = 1f
                it.attributes = params
            }
        }
    }
}
