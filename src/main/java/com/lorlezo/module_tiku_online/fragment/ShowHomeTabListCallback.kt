/*
 * Re-selects a tab in the fragment's tab strip after a 100 ms UI delay once an item is chosen. A
 * pick made by search first replaces the presenter's tab list with the list captured at
 * construction and redraws it. Otherwise the switch is scheduled only when the position differs
 * from the current page.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.waitMillsUI

class ShowHomeTabListCallback(
    private val fragment: TiKuHomeItemOnlineFragment,
    private val thisApply: List<QuestionTab>
) :
    ((MutableList<QuestionTab>, Boolean, Int) -> Unit) {
    override fun invoke(
        dataList: MutableList<QuestionTab>,
        isBySearch: Boolean,
        itemPosition: Int
    ) {
        if (isBySearch) {
            // When homeTabResult is null the assignment is skipped, but showHomeTabList still runs
            // and receives null.
            fragment.mPresenter.homeTabResult?.question_tab = thisApply
            fragment.showHomeTabList(fragment.mPresenter.homeTabResult)
            fragment.addDispose(waitMillsUI(100L, ShowTabIndexActionA(fragment, itemPosition)))
        } else {
            if (fragment.currentPage != itemPosition) {
                fragment.addDispose(
                    waitMillsUI(100L, 
                        ShowTabIndexActionB(
                            fragment,
                            itemPosition
                        )
                    )
                )
            }
        }
    }
}
