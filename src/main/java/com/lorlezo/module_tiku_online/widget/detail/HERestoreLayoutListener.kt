package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class HERestoreLayoutListener(private val view: View,
                                 private val layout: HEExplainLayout,
                                 private val bean: QuestionBean) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before posting, so later layout passes never queue another build. The action
        // runs once, after measurement.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(HERestoreTextAction(layout = layout,bean = bean))
    }
}
