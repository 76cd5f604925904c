/*
 * This works the same as AddListenerCommentStateOne: invoking it calls the fragment's
 * setCommentState.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerCommentStateTwo(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.setCommentState()
    }
}
