/*
 * Removes the row at the captured position when the adapter is non-null, then always refreshes the
 * adapter.
 */
package com.lorlezo.lib_comment.fragment

class DeleteSuccessAction(private val fragment: NewCommentFragment,
                          private val position: Int) : () -> Unit {

    override fun invoke() {
        fragment.mAdapter?.remove(position)
        fragment.refreshAdapter()
    }
}
