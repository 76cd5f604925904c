/*
 * This behaves like AddListenerImgResultSetter: it registers the given callback through
 * setImgResult and skips it when viewModel is null.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerImgResultSetterAlt(private val fragment: TiKuDetailFragment) : ((List<String>) -> Unit) -> Unit {
    override fun invoke(callback: (List<String>) -> Unit) {
        fragment.viewModel?.setImgResult(callback)
    }
}
