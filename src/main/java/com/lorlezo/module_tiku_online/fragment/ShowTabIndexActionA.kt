/*
 * Sets the fragment's tab strip to the given index, then updates the search icon for it;
 * requireView throws if the fragment has no view.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class ShowTabIndexActionA(
    private val fragment: TiKuHomeItemOnlineFragment,
    private val index: Int
) : (() -> Unit) {
    override fun invoke() {
        fragment.requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku_item).currentTab =
            index
        fragment.showSearchIcon(index)
    }
}
