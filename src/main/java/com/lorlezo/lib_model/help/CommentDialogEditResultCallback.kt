/*
 * Reduces a four-argument result to code and success, dropping text and extra; does nothing when
 * result is null.
 */
package com.lorlezo.lib_model.help

internal class CommentDialogEditResultCallback(
    private val result: ((Int, Boolean) -> Unit)?
) : (Int, Boolean, String?, String?) -> Unit {
    override fun invoke(code: Int, isSuccess: Boolean, text: String?, extra: String?) {
        result?.invoke(code, isSuccess)
    }
}
