/*
 * Waits for the first global layout of view, then passes a RightAnswerExplainTask built from
 * explainLayout and bean to uiThread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class RightAnswerExplainLayoutListener (private val view: View,
                                           private val explainLayout: ExplainLayout,
                                           private val bean: QuestionBean
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistered first, so only the first layout pass posts RightAnswerExplainTask.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // A new task is built on each call and captures the bean given at construction.
        uiThread(RightAnswerExplainTask(explainLayout,bean))
    }
}
