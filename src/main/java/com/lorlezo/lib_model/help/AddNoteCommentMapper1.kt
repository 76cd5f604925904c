/*
 * Returns its String argument unchanged, typed as a CharSequence.
 */
package com.lorlezo.lib_model.help

internal object AddNoteCommentMapper1 : (String) -> CharSequence {
    override fun invoke(it: String) = it
}
