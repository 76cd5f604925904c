/*
 * Runnable that applies a saved material scroll offset when it is positive. It then attaches the
 * listener that forwards the scroll deltas of nfsvCailiao to the window.
 */
package com.lorlezo.module_tiku_online.widget.detail

import androidx.core.widget.NestedScrollView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView

class MaterialContentRestoreTask(
    private val materialScrollY: Int,
    private val scrollView: NoFlingNestedScrollView,
    private val window: DraftPopupWindow
) : Runnable {

    override fun run() {
        // Nothing here waits for layout, so the caller decides when this runs.
        uiThread {
            //先滚动
            if (materialScrollY > 0) {
                // A zero or negative offset leaves scrollView where it is.
                scrollView.scrollY = materialScrollY
            }
            //再开启监听
            window.nfsvCailiao?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                window.scrollCailiaoLis?.invoke(scrollY - oldScrollY)
            })
        }
    }
}
