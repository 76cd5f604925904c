/*
 * Identity mapping that returns the given string unchanged as a CharSequence.
 */
package com.lorlezo.lib_model.help

internal object CommentDialogTextTransform1 : (String) -> CharSequence {
    override fun invoke(text: String) = text
}
