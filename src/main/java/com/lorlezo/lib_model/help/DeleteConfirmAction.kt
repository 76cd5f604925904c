/*
 * Confirmation callback that passes the stored day and gag flag to the delete listener only when
 * it is given true.
 */
package com.lorlezo.lib_model.help

internal class DeleteConfirmAction(
    private val deleteListener: ((date: String, isGag: Boolean) -> Unit)?,
    private val day: String,
    private val isGag: Boolean
) : (Boolean) -> Unit {
    override fun invoke(isDelete: Boolean) {
        if (isDelete) {
            deleteListener?.invoke(day, isGag)
        }
    }
}
