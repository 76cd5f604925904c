/*
 * Registers the given list-of-strings callback through the view model's setImgResult, and skips it
 * when viewModel is null.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class BindDataImgResultSetter(private val fragment: TiKuDetailFragment) : ((List<String>) -> Unit) -> Unit {
    override fun invoke(callback: (List<String>) -> Unit) {
        fragment.viewModel?.setImgResult(callback)
    }
}
