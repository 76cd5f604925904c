/*
 * Closes the activity when the next-chapter lock notice is dismissed, but only in analysis mode.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class NextChapterLockCallback(private val isAnalyze: Boolean,
                                       private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        if (isAnalyze) {
            fragment.finishActivity()
        }
    }

}
