/*
 * Asks the presenter to delete the post, passing the dialog flag without a gag day.
 */
package com.lorlezo.module_forum.fragment

class DeletePostCallback(
    private val fragment: ForumItemDetailsFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isRight: Boolean) {
        fragment.mPresenter.deleteCircle(isRight, false, "")
    }
}
