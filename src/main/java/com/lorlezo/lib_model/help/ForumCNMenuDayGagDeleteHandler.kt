/*
 * Routes the result of the delete-and-gag dialog to one of two optional callbacks, chosen by
 * isJump.
 */
package com.lorlezo.lib_model.help

/**
 * 点击删除并禁言
 */
internal class ForumCNMenuDayGagDeleteHandler(
    val gagDelClick: ((user_id: String, date: String) -> Unit)?,
    val deleteClick: ((isDelGag: Boolean) -> Unit)?
) : (String, Boolean) -> Unit {
    override fun invoke(day: String, isJump: Boolean) {
        // With isJump, gagDelClick gets an empty user id plus the day; otherwise deleteClick gets
        // true.
        if (isJump) {
            gagDelClick?.invoke("", day)
        } else {
            deleteClick?.invoke(true)
        }
    }
}
