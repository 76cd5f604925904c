/*
 * Shows the fragment's wait dialog and passes it an empty message.
 */
package com.lorlezo.lib_comment.fragment

class AddListenerShowWaitCallback(private val fragment: NewCommentFragment) : () -> Unit {

    override fun invoke() {
        fragment.showWaitDialog("")
    }
}
