/*
 * Opens a plain delete confirmation without user or gag details, with the prompt chosen by
 * isComment and deleteListener receiving the outcome.
 */
package com.lorlezo.lib_model.help

internal class ForumGagDeleteDialogAction(
    val helper: ForumDialogHelper,
    val isOfficial: Boolean,
    val isComment: Boolean,
    val deleteListener: (String, Boolean) -> Unit
) :
    () -> Unit {
    override fun invoke() {
        helper.showDeleteDialog(
            isOfficial = isOfficial,
            showGagComment = if (isComment) "确定要删除此评论吗？" else "确定要删除此帖子吗？",
            isComment = isComment,
            handler = deleteListener
        )
    }
}
