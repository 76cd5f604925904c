/*
 * Sets the note state with true unless the state is 4, ignores name and imgUrl, and then always
 * hides the dialog.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class BindDataNoteStateImageCallback(private val fragment: TiKuDetailFragment) : (Int, String?, String) -> Unit {
    override fun invoke(state: Int, name: String?, imgUrl: String) {
        if (state != 4) {
            fragment.setNoteState(state, true)
        }
        fragment.hideDialog()
    }
}
