package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class HERecoveryLayoutListener(private val view: View,
                                 private val layout: HEExplainLayout,
                                 private val bean: QuestionBean) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // One-shot: unregistered before the action is posted, so repeated layout passes never
        // start a second build.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(HERecoveryTextAction(layout = layout, bean = bean))
    }
}
