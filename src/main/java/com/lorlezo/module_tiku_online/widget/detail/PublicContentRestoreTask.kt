/*
 * Runnable version of the public-content restore. It scrolls to the saved offset when that offset
 * is above zero, then hooks up forwarding of scroll deltas to scrollPublicLis.
 */
package com.lorlezo.module_tiku_online.widget.detail

import androidx.core.widget.NestedScrollView
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView

class PublicContentRestoreTask(
    private val publicContentScrollY: Int,
    private val scrollView: NoFlingNestedScrollView,
    private val window: DraftPopupWindow
) : Runnable {

    override fun run() {
        uiThread {
            //先滚动
            if (publicContentScrollY > 0) {
                // A zero or negative offset leaves the view where it is.
                scrollView.scrollY = publicContentScrollY
            }
            //再开启监听
            window.nfsvPublicContent?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                window.scrollPublicLis?.invoke(scrollY - oldScrollY)
            })
        }
    }
}
