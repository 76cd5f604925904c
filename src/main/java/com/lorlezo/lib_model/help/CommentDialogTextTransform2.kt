/*
 * Identity mapping: returns its string argument as is, with no formatting.
 */
package com.lorlezo.lib_model.help

internal object CommentDialogTextTransform2 : (String) -> CharSequence {
    override fun invoke(text: String) = text
}
