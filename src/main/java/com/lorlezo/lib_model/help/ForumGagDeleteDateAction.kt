/*
 * Opens the delete-and-gag confirmation for one user, wording the prompt for a comment or a post,
 * and hands deleteListener on as the dialog's result handler.
 */
package com.lorlezo.lib_model.help

internal class ForumGagDeleteDateAction(
    val helper: ForumDialogHelper,
    val isOfficial: Boolean,
    val isComment: Boolean,
    val deleteListener: (String, Boolean) -> Unit
) :
    (String, String) -> Unit {
    /**
     * The date argument is placed both in the prompt text and in user_id, while day passes through
     * unchanged.
     */
    override fun invoke(date: String, day: String) {
        helper.showDeleteDialog(
            isOfficial = isOfficial,
            showOkClick = true,
            showGagComment = if (isComment) "确定要删除评论并禁言用户" + date + "吗？" else "确定要删除帖子并禁言用户" + date + "吗？",
            user_id = date,
            day = day,
            isComment = isComment,
            handler = deleteListener
        )
    }
}
