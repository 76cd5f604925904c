/*
 * Waits for the first global layout, so sizes are measured, then hands WrongLayoutAnimRunner to
 * uiThread.
 */
package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.extensions.uiThread

class WrongLayoutGlobalLayoutListener(private val view: View, private val fragment: AnswerCardFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first stops later layout passes from restarting the slide.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(WrongLayoutAnimRunner(fragment))
    }
}
