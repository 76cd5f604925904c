/*
 * Saves the reply dialog's image handler in fragment.imgResult, replacing any previous one.
 */
package com.lorlezo.module_forum.fragment

class MenuReplyImageSelectCallback(
    private val fragment: ForumItemDetailsFragment
) : Function1<Function1<List<String>, Unit>, Unit> {
    override fun invoke(function: Function1<List<String>, Unit>) {
        fragment.imgResult = function
    }
}
