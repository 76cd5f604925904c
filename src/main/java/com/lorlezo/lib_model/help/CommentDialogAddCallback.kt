package com.lorlezo.lib_model.help

internal class CommentDialogAddCallback(
    private val addResult: ((Boolean, String, String, String) -> Unit)?,
    private val contentIn: String,
    private val result: ((Int, Boolean) -> Unit)?
) : (Int, Boolean, String?, String?) -> Unit {
    /**
     * Null text or extra become empty strings. addResult never receives code, and result runs only
     * when addResult is null.
     */
    override fun invoke(code: Int, isSuccess: Boolean, text: String?, extra: String?) {
        // Prefer the detailed add callback; fall back to the plain result callback
        addResult?.invoke(isSuccess, text ?: "", contentIn, extra ?: "") ?: result?.invoke(code, isSuccess)
    }
}
