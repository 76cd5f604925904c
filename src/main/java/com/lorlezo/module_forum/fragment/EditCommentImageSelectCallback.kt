/*
 * Saves the dialog's image handler in fragment.imgResult so picked images reach the edit dialog.
 */
package com.lorlezo.module_forum.fragment

class EditCommentImageSelectCallback(
    private val fragment: ForumItemDetailsFragment
) : Function1<Function1<List<String>, Unit>, Unit> {
    override fun invoke(function: Function1<List<String>, Unit>) {
        fragment.imgResult = function
    }
}
