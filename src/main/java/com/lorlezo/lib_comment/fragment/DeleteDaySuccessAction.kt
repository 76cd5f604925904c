/*
 * After a delete with a ban succeeds, removes the row at the stored position when the adapter
 * exists, then always refreshes.
 */
package com.lorlezo.lib_comment.fragment

class DeleteDaySuccessAction(private val fragment: NewCommentFragment,
                             private val position: Int) : () -> Unit {

    override fun invoke() {
        fragment.mAdapter?.remove(position)
        fragment.refreshAdapter()
    }
}
