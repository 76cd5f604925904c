/*
 * Passes the stored day and gag flag to the delete listener only on confirmation; a null listener
 * does nothing.
 */
package com.lorlezo.lib_model.help

class DeleteDialogConfirm(private val deleteListener: ((String, Boolean) -> Unit)?,
                          private val day:String,private val isGag:Boolean):(Boolean)->Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            deleteListener?.invoke(day, isGag)
        }
    }
}
