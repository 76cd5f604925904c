package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class HEExplainTextLayoutListener(private val view: View,
                                 private val layout: HEExplainLayout,
                                 private val bean: QuestionBean) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before posting, so only the first layout pass starts the explain build, once
        // widths are known.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(HEExplainTextAction(layout = layout, bean = bean))
    }
}
