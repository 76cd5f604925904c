/*
 * Waits for the first global layout, then restores the public-content offset on scrollView. After
 * that it forwards each scroll change of window.nfsvPublicContent to scrollPublicLis.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView

class PublicContentLayoutListener(
    private val view: View,
    private val publicContentScrollY: Int,
    private val scrollView: NoFlingNestedScrollView,
    private val window: DraftPopupWindow
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Detaching at once means this runs on one layout pass only.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Scrolling before attaching keeps the restore jump out of the callback. Later moves
        // report the signed change, for example 200 to 180 gives -20.
        uiThread {
            //先滚动
            if (publicContentScrollY > 0) {
                scrollView.scrollY = publicContentScrollY
            }
            //再开启监听
            window.nfsvPublicContent?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                window.scrollPublicLis?.invoke(scrollY - oldScrollY)
            })
        }
    }
}
