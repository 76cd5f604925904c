/*
 * Passes a list-of-strings callback to the view model's setImgResult, and does nothing when
 * viewModel is null.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerImgResultSetter(private val fragment: TiKuDetailFragment) : ((List<String>) -> Unit) -> Unit {
    override fun invoke(callback: (List<String>) -> Unit) {
        fragment.viewModel?.setImgResult(callback)
    }
}
