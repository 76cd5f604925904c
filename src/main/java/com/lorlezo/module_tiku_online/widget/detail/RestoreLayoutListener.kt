/*
 * One-shot layout hook for the restore text: after a global layout pass, it hands a
 * RestoreTextAction to uiThread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class RestoreLayoutListener(private val view: View,private val layout: ExplainLayout,private val bean: QuestionBean) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first keeps later layout passes from starting the parse again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(RestoreTextAction(layout,bean))
    }
}
