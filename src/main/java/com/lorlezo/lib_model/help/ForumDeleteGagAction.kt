/*
 * A deferred action that, when run, opens the helper's gag-and-delete dialog with the stored
 * arguments, doing nothing for non-official users.
 */
package com.lorlezo.lib_model.help

internal class ForumDeleteGagAction(
    private val isOfficial: Boolean,
    private val helper: ForumDialogHelper,
    private val isGag: Boolean,
    private val data: String,
    private val isComment: Boolean,
    private val deleteListener: ((String, Boolean) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        val official = isOfficial
        // Only official users get the gag-and-delete dialog
        if (official) {
            helper.showGagDeleteDialog(official, isGag, data, isComment, deleteListener)
        }
    }
}
