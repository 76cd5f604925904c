/*
 * Scroll view that reports a zero delta, so it never scrolls itself to bring a child's rectangle
 * on screen.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

class TKNestedScrollView : NestedScrollView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        return 0
    }
}
