/*
 * Shows the fragment's wait dialog and passes it an empty string.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class BindDataShowWaitDialog(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.showWaitDialog("")
    }
}
