/*
 * Identity mapping: yields the same string it receives, without any changes.
 */
package com.lorlezo.lib_model.help

internal object CommentDialogTextTransform4 : (String) -> CharSequence {
    override fun invoke(text: String) = text
}
