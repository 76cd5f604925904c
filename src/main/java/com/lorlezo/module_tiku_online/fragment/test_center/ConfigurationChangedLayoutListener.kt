/*
 * One-shot global-layout listener that sizes the question progress bar to the current question
 * once the view has been laid out.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.module_tiku_online.R

class ConfigurationChangedLayoutListener(private val view: View, private val fragment: QuestionTestCenterFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes it run once per registration.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            fragment.viewModel?.let {
                val tv_q_progress = fragment.requireView().findViewById<TextView>(R.id.tv_q_progress)
                val layoutParams = tv_q_progress.layoutParams as RelativeLayout.LayoutParams
                ScreenUtils.getAppScreenWidth()
                // Example: a screen width of 1080 and 5 questions give 270 px per step, so
                // position 2 yields width 810. A list of 0 or 1 items divides by 1, and a null
                // position counts as 0.
                val everyW = ScreenUtils.getAppScreenWidth() / (it.list.size - 1).coerceAtLeast(1)
                layoutParams.width = everyW * ((it.currentPosition.value
                        ?: 0) + 1)
                tv_q_progress.layoutParams = layoutParams
            }
        }
    }
}
