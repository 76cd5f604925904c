/*
 * Selects the given index on the fragment's tab strip and refreshes the search icon to match; the
 * fragment's view must still exist.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R

class ShowTabIndexActionB(
    private val fragment: TiKuHomeItemOnlineFragment,
    private val index: Int
) : (() -> Unit) {
    override fun invoke() {
        fragment.requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku_item).currentTab =
            index
        fragment.showSearchIcon(index)
    }
}
