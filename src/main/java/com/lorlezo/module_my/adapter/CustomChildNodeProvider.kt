/*
 * Draws one issue row under an expanded category and opens that issue's details page when the
 * title is tapped. Registering tv_problem in init is what makes onChildClick receive those taps.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class CustomChildNodeProvider : BaseNodeProvider() {

    init {
        addChildClickViewIds(R.id.tv_problem)
    }

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.adapter_custom_child

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The unchecked cast holds because the category adapter gives type 1 only to
        // CustomIssueBean nodes.
        val data = item as CustomIssueBean
        helper.setText(R.id.tv_problem, data.problem_title)
    }
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        when (view.id) {
            R.id.tv_problem -> {
                if (data is CustomIssueBean) {
                    // A row whose details_url fails checkNotEmpty ignores the tap.
                    if (data.details_url.checkNotEmpty()) {
                        ARouterUtils.goToCustomerWebViewActivity(context, data.details_url)
                    }
                }
            }
        }
    }
}
