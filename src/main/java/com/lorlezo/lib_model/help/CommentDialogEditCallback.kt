/*
 * Forwards code and success to editResult but replaces the reported text and extra with the
 * captured contentIn and selectImgPath.
 */
package com.lorlezo.lib_model.help

internal class CommentDialogEditCallback(
    private val editResult: (Int, Boolean, String, String) -> Unit,
    private val contentIn: String,
    private val selectImgPath: String
) : (Int, Boolean, String?, String?) -> Unit {
    override fun invoke(code: Int, isSuccess: Boolean, text: String?, extra: String?) {
        editResult.invoke(code, isSuccess, contentIn, selectImgPath)
    }
}
