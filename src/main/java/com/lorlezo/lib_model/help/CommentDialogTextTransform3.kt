/*
 * Identity mapping that passes the input string back unchanged as CharSequence.
 */
package com.lorlezo.lib_model.help

internal object CommentDialogTextTransform3 : (String) -> CharSequence {
    override fun invoke(text: String) = text
}
