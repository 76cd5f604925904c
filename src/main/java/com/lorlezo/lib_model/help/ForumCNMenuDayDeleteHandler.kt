/*
 * Handles the plain-delete confirmation by reporting false to deleteClick, ignoring both the day
 * and isJump arguments.
 */
package com.lorlezo.lib_model.help

/**
 * 点击删除
 */
internal class ForumCNMenuDayDeleteHandler(val deleteClick: ((data: Boolean) -> Unit)?) : (String, Boolean) -> Unit {
    override fun invoke(day: String, isJump: Boolean) {
        deleteClick?.invoke(false)
    }
}
