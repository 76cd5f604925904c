/*
 * Runnable that calls the fragment's changeTabToEndLayout when run, for example through View.post.
 */
package com.lorlezo.module_tiku_online.fragment

class ChangeTabToEndLayoutRunnable(private val fragment: TiKuHomeItemOnlineFragment) : Runnable {
    override fun run() {
        fragment.changeTabToEndLayout()
    }
}
