/*
 * This works like AddListenerShowWaitDialog: it opens the fragment's wait dialog with an empty
 * string.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerShowWaitDialogAlt(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.showWaitDialog("")
    }
}
