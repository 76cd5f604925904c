package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/** A GridView that shows all its rows inside a scrolling parent. */
open class OtherGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    GridView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
