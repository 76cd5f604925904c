package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** A NestedScrollView that stops where the finger leaves it: flings are dropped. */
class NoFlingNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    NestedScrollView(context, attrs, defStyle) {

    override fun fling(velocityY: Int) {}
}
