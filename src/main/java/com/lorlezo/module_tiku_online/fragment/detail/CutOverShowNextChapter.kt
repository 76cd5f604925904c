/*
 * Makes the same two posts as BindDataUiThreadAction, showNextChapter and then next, but from the
 * calling thread with no uiThread wrapper.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class CutOverShowNextChapter(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel?.showNextChapter?.postValue(fragment.viewModel?.currentQuestion?.value?.question_id ?: "")
        fragment.viewModel?.next?.postValue(true)
    }
}
