/*
 * A RelativeLayout that inflates layout_tiku_home_add_button in its constructor, adds it as its
 * only child and keeps references to its text and image views.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.module_tiku_online.R

class TiKuHomeAddButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var view: View
    var mContext: Context? = null
    private lateinit var tv_add_tiku: TextView
    private lateinit var btn_to_selection_tk: ImageView
    init {
        this.mContext = context
        initView()
    }
    private fun initView() {
        // The layout is inflated with no parent, so layout_ attributes on its root are not
        // applied, and addView gives it default params.
        view = View.inflate(mContext, R.layout.layout_tiku_home_add_button, null)
        addView(view)
        // This sets wrap-content on both axes for this layout itself, not for the inflated child.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv_add_tiku = view.findViewById(R.id.tv_add_tiku)
        btn_to_selection_tk = view.findViewById(R.id.btn_to_selection_tk)
    }
}
