package com.lorlezo.lib_model.help

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Spacing around each item, in dp: left, top, right and bottom.
 */
class GridItemDecoration(left: Float, top: Float, right: Float, bottom: Float) : RecyclerView.ItemDecoration() {
    private val leftPx = SizeUtils.dp2px(left)
    private val topPx = SizeUtils.dp2px(top)
    private val rightPx = SizeUtils.dp2px(right)
    private val bottomPx = SizeUtils.dp2px(bottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(leftPx, topPx, rightPx, bottomPx)
    }
}
