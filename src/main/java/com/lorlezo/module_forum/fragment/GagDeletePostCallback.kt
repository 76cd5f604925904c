/*
 * Deletes the post with a gag for the chosen day; the data argument is unused.
 */
package com.lorlezo.module_forum.fragment

class GagDeletePostCallback(
    private val fragment: ForumItemDetailsFragment
) : Function2<String, String, Unit> {
    override fun invoke(data: String, day: String) {
        fragment.mPresenter.deleteCircle(true, true, day)
    }
}
