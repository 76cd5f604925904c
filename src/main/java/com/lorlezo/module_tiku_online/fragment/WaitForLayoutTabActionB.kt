/*
 * Queues changeTabToEndLayout on the tab strip through post, so it runs after the view's pending
 * queued work, as WaitForLayoutTabActionA does.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class WaitForLayoutTabActionB(private val fragment: TiKuHomeItemOnlineFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)?.post(
            ChangeTabToEndLayoutRunnable(
                fragment
            )
        )
    }
}
