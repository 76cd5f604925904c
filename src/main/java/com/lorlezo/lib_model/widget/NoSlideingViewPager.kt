/*
 * A `ViewPager` that ignores user swipes unless `setScroll(true)` is called, which is off by
 * default.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSlideingViewPager : ViewPager {

    private var isScroll = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.isScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * When scrolling is off, the pager reports every touch as handled and does not pass it to the
     * `ViewPager` logic. `onInterceptTouchEvent` returning false lets child views still receive
     * touches.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll) {
            super.onTouchEvent(ev)
        } else {
            true
        }
    }

    fun setScroll(isScroll: Boolean) {
        this.isScroll = isScroll
    }
}
