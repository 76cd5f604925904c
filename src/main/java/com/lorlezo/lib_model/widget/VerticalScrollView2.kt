/*
 * Vertically cycles through one view per adapter item, sliding each new one in from the bottom and
 * the old one out to the top every 3 seconds. Flipping starts only on resumePlay and stops on
 * pausePlay or destroy.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ViewFlipper
import com.lorlezo.lib_model.R

class VerticalScrollView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {
    private var adapter: BaseAdapter? = null

    init {
        init()
    }

    private fun init() {
        // Auto start is off, so no flipping happens until resumePlay is called.
        setAutoStart(false)
        flipInterval = 3000
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top)
    }

    fun setAdapter(adapter: BaseAdapter?) {
        this.adapter = adapter
        // Every item view is created up front with no convertView, in place of the earlier
        // adapter's, and a null or empty adapter hides the widget.
        removeAllViews()
        if (adapter != null && adapter.count >= 1) {
            visibility = View.VISIBLE
            for (i in 0 until adapter.count) {
                addView(adapter.getView(i, null, this as ViewGroup))
            }
        } else {
            visibility = View.GONE
        }
    }

    fun pausePlay() {
        stopFlipping()
    }

    fun resumePlay() {
        // The check stops a repeated resume from calling startFlipping again while it is already
        // flipping.
        if (!this.isFlipping) {
            startFlipping()
        }
    }

    fun destroy() {
        // Only stops flipping; the adapter and child views stay in place.
        pausePlay()
    }

}
