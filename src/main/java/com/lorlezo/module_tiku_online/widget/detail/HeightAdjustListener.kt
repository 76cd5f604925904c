/*
 * One-shot global layout listener: on the first layout pass it unregisters itself and hands a
 * HeightAdjustTask for layout to uiThread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

class HeightAdjustListener(
    private val view: View,
    private val explainLayout: ExplainLayout,
    private val layout: XUIRelativeLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(HeightAdjustTask(explainLayout, layout))
    }
}
