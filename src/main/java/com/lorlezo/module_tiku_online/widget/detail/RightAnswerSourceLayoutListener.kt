/*
 * Waits for the first global layout of view, then passes a RightAnswerSourceTask for explainLayout
 * and bean to uiThread.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread

class RightAnswerSourceLayoutListener (private val view: View,
                                                         private val explainLayout: ExplainLayout,
                                                         private val bean: QuestionBean
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes from starting the task again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(RightAnswerSourceTask(explainLayout,bean))
    }
}
