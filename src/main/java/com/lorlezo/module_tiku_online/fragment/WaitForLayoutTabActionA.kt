/*
 * Posts a ChangeTabToEndLayoutRunnable to the tab strip, so changeTabToEndLayout runs after the
 * work already queued for that view.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class WaitForLayoutTabActionA(private val fragment: TiKuHomeItemOnlineFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)?.post(
            ChangeTabToEndLayoutRunnable(
                fragment
            )
        )
    }
}
