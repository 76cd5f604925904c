/*
 * Callback with no arguments that tells the wrapped fragment to refresh its comment state.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerCommentStateOne(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.setCommentState()
    }
}
