/*
 * Waits for the view's layout pass before starting the top explanation build, so that
 * tv_top_explain has a measured width to size the span against.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class HETopExplainLayoutListener(private val view: View ,
                                 private val layout: HEExplainLayout,
                                 private val bean: QuestionBean) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // It removes itself first because global layout fires repeatedly, and each pass would
        // otherwise start another build.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(HETopExplainTextAction(layout = layout, bean = bean))
    }
}
