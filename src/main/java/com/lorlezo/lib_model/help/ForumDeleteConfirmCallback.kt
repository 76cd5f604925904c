/*
 * Forwards the stored day and isGag flag to the delete listener only when the user confirmed; a
 * false result does nothing.
 */
package com.lorlezo.lib_model.help

internal class ForumDeleteConfirmCallback(
    private val deleteListener: ((String, Boolean) -> Unit)?,
    private val day: String,
    private val isGag: Boolean
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            deleteListener?.invoke(day, isGag)
        }
    }
}
