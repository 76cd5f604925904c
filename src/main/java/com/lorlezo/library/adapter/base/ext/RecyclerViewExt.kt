package com.lorlezo.library.adapter.base.ext

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Sets the adapter and returns the RecyclerView, so set-up calls chain. */
infix fun RecyclerView.adapter(adapter: RecyclerView.Adapter<*>?): RecyclerView {
    this.adapter = adapter
    return this
}

/** A vertical LinearLayoutManager. */
fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

/** A horizontal LinearLayoutManager. */
fun RecyclerView.linearHor(): RecyclerView {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    return this
}

/** Same as linearHor. */
fun RecyclerView.horizontal(): RecyclerView = linearHor()

/** A vertical GridLayoutManager with spanCount columns. */
fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

/** A vertical LinearLayoutManager whose smoothScrollToPosition brings the target row to the top. */
fun RecyclerView.smoothScrollerLinear(): RecyclerView {
    layoutManager = TopSnapLinearLayoutManager(context)
    return this
}

private class TopSnapLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
