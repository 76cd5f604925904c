/*
 * Turns a delete-dialog result into a call of the delete callback with false, whatever day and
 * isGag arrive.
 */
package com.lorlezo.lib_model.help

internal class ForumCMenuDeleteResult(
    private val deleteClick: ((Boolean) -> Unit)?
) : (String, Boolean) -> Unit {

    override fun invoke(day: String, isGag: Boolean) {
        deleteClick?.invoke(false)
    }
}
