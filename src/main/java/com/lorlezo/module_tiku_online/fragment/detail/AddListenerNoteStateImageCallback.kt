/*
 * Image variant of the note-state callback: name and imgUrl are not read, setNoteState always gets
 * true unless the state is 4, and the dialog always hides.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class AddListenerNoteStateImageCallback(private val fragment: TiKuDetailFragment) : (Int, String?, String) -> Unit {
    override fun invoke(state: Int, name: String?, imgUrl: String) {
        if (state != 4) {
            fragment.setNoteState(state, true)
        }
        fragment.hideDialog()
    }
}
