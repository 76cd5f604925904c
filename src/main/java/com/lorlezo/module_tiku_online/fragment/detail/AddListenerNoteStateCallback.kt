/*
 * Passes the note state and flag to the fragment unless the state is 4, then hides the dialog in
 * every case.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerNoteStateCallback(private val fragment: TiKuDetailFragment) : (Int, Boolean) -> Unit {
    override fun invoke(state: Int, flag: Boolean) {
        if (state != 4) {
            fragment.setNoteState(state, flag)
        }
        fragment.hideDialog()
    }
}
