/*
 * On the first global layout of view, scrolls scrollView back to a saved offset. It then starts
 * sending the scroll changes of window.nfsvCailiao to window.scrollCailiaoLis.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView

class MaterialContentLayoutListener(
    private val view: View,
    private val materialScrollY: Int,
    private val scrollView: NoFlingNestedScrollView,
    private val window: DraftPopupWindow
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing the listener first makes it one-shot, so later layouts do not scroll back
        // again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The scroll comes before the listener is attached, so the restoring jump is not reported.
        // Later moves report scrollY minus oldScrollY, for example 120 to 150 gives 30.
        uiThread {
            //先滚动
            if (materialScrollY > 0) {
                scrollView.scrollY = materialScrollY
            }
            //再开启监听
            window.nfsvCailiao?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                window.scrollCailiaoLis?.invoke(scrollY - oldScrollY)
            })
        }
    }
}
