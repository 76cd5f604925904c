/*
 * After the first layout of view, scrolls scrollView to its saved offset. It then reports each
 * scroll change of window.nfsvQ as a signed delta to scrollQLis.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView

class QContentLayoutListener(
    private val view: View,
    private val qContentScrollY: Int,
    private val scrollView: NoFlingNestedScrollView,
    private val window: DraftPopupWindow
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistered immediately so later layouts do not reset the scroll position.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            //先滚动
            if (qContentScrollY > 0) {
                // Only positive offsets are restored.
                scrollView.scrollY = qContentScrollY
            }
            //再开启监听
            window.nfsvQ?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                window.scrollQLis?.invoke(scrollY - oldScrollY)
            })
        }
    }
}
