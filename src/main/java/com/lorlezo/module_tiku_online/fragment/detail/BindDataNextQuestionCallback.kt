/*
 * Moves the fragment to the next question only when the flag is false; true does nothing.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class BindDataNextQuestionCallback(private val fragment: TiKuDetailFragment) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        if (!flag) {
            fragment.onQuestionNext()
        }
    }
}
