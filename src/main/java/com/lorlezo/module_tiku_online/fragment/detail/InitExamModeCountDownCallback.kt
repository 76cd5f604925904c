/*
 * Countdown callback that ignores isTimeout and calls the fragment's notifyCountDown every time.
 */
package com.lorlezo.module_tiku_online.fragment.detail

internal class InitExamModeCountDownCallback(private val fragment: TiKuDetailFragment) : (Boolean) -> Unit {
    override fun invoke(isTimeout: Boolean) {
        fragment.notifyCountDown()
    }
}
