/*
 * Shows the fragment's wait dialog with an empty message.
 */
package com.lorlezo.module_tiku_online.fragment.detail

class ShowMenuWaitDialogCallback(private val fragment: BaseTiKuDetailCommentFragment<*,*,*>) : Function0<Unit> {
    override fun invoke() {
        fragment.showWaitDialog("")
    }
}
