/*
 * Sizes the question progress bar when posted as a runnable, without waiting for a layout pass,
 * and does nothing when the fragment has no view model.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.module_tiku_online.R

class ConfigurationChangedRunnable(private val fragment: QuestionTestCenterFragment) : Runnable {
    override fun run() {
        uiThread {
            fragment.viewModel?.let {
                val tv_q_progress = fragment.requireView().findViewById<TextView>(R.id.tv_q_progress)
                val layoutParams = tv_q_progress.layoutParams as RelativeLayout.LayoutParams
                ScreenUtils.getAppScreenWidth()
                val everyW = ScreenUtils.getAppScreenWidth() / (it.list.size - 1).coerceAtLeast(1)
                // The width is one step for each question up to and including the current one.
                // Each step is the screen width divided by (items - 1), with a minimum divisor of
                // 1.
                layoutParams.width = everyW * ((it.currentPosition.value
                        ?: 0) + 1)
                tv_q_progress.layoutParams = layoutParams
            }
        }
    }
}
