/*
 * Dispatches the gag-delete result: if isGag is true, the gag callback gets an empty string and
 * the day; otherwise the delete callback gets true.
 */
package com.lorlezo.lib_model.help

internal class ForumCMenuGagDeleteResult(
    private val gagDelClick: ((String, String) -> Unit)?,
    private val deleteClick: ((Boolean) -> Unit)?
) : (String, Boolean) -> Unit {

    override fun invoke(day: String, isGag: Boolean) {
        if (isGag) {
            gagDelClick?.invoke("", day)
        } else {
            deleteClick?.invoke(true)
        }
    }
}
