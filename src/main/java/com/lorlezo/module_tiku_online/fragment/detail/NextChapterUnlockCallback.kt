/*
 * On confirm, it returns with true if the next chapter is unlocked, or otherwise shows the lock
 * dialog. A false result does nothing.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.tiku.NextChapterBean

internal class NextChapterUnlockCallback(private val bean: NextChapterBean,
                                         private val fragment: TiKuDetailFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            if (bean.is_unlock) {
                fragment.onBack(true)
            } else {
                fragment.showNextChapterLockDialog()
            }
        }
    }

}
