/*
 * Does the same restore as QContentLayoutListener without waiting for layout. It first applies the
 * offset if it is positive, then attaches the delta-forwarding listener.
 */
package com.lorlezo.module_tiku_online.widget.detail

import androidx.core.widget.NestedScrollView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView

class QContentRestoreTask(
    private val qContentScrollY: Int,
    private val scrollView: NoFlingNestedScrollView,
    private val window: DraftPopupWindow
) : Runnable {

    override fun run() {
        // The listener is attached only after scrolling, so the restore itself is not forwarded to
        // scrollQLis.
        uiThread {
            //先滚动
            if (qContentScrollY > 0) {
                scrollView.scrollY = qContentScrollY
            }
            //再开启监听
            window.nfsvQ?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                window.scrollQLis?.invoke(scrollY - oldScrollY)
            })
        }
    }
}
