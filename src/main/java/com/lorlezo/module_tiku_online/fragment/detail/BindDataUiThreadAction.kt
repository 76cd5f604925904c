/*
 * Switches to the UI thread, posts the current question id to showNextChapter (an empty string if
 * there is none), and then posts true to next.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.extensions.uiThread

internal class BindDataUiThreadAction(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        uiThread {
            fragment.viewModel?.showNextChapter?.postValue(fragment.viewModel?.currentQuestion?.value?.question_id ?: "")
            fragment.viewModel?.next?.postValue(true)
        }
    }
}
