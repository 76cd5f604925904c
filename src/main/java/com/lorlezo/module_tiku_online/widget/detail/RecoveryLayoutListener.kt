/*
 * One-shot layout hook for the recovery text: after a global layout pass, it hands a
 * RecoveryTextAction to uiThread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class RecoveryLayoutListener(private val view: View,private val layout: ExplainLayout,private val bean: QuestionBean) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // It unregisters first, so later layout passes do not restart the parse.
        view.viewTreeObserver .removeOnGlobalLayoutListener(this)
        uiThread(RecoveryTextAction(layout,bean))
    }
}
