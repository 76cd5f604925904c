/*
 * Draws a category header for the customer-issue tree: name, skinned icon, a preview of its first
 * two issue titles and an expand arrow. The three ids registered in init route taps to
 * onChildClick. There, ll_more expands or collapses the node through the owning adapter, and each
 * preview title opens that issue's details page. The arrow's angle is derived from the node's
 * isExpanded flag on every bind.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class CustomRootNodeProvider : BaseNodeProvider() {
    init {
        addChildClickViewIds(R.id.ll_more)
        addChildClickViewIds(R.id.tv_problem_1)
        addChildClickViewIds(R.id.tv_problem_2)
    }

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.adapter_custom_root

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as CustomIssueTypeBean
        helper.setText(R.id.tv_name, data.title)
        // The icon resource goes through SkinManager first, so Glide loads the current skin's
        // drawable.
        GlideApp.with(context).load(SkinManager.get().getDrawable(data.iconRes)).into(helper.getView<ImageView>(R.id.iv_icon))
        // Both previews are cleared before they are filled, so a category with zero or one issue
        // does not keep titles from a recycled row; indexes beyond 1 are ignored.
        helper.setText(R.id.tv_problem_1, "")
        helper.setText(R.id.tv_problem_2, "")
        data.problem_list.forEachIndexed { index, any ->
            val datas = any
            if (index == 0){
                helper.setText(R.id.tv_problem_1, datas.problem_title)
            }
            if (index == 1){
                helper.setText(R.id.tv_problem_2, datas.problem_title)
            }
        }
        // The arrow shows only when there are child nodes to expand.
        if (data.childNode.size > 0) {
            helper.setVisible(R.id.iv_arrow_down, true)
        } else {
            helper.setVisible(R.id.iv_arrow_down, false)
        }
        setArrowSpin(helper, item)
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        when (view.id) {
            R.id.ll_more -> {
                if (data is CustomIssueTypeBean) {
                    // A category without children does not react to the tap.
                    if (data.childNode.size > 0) {
                        adapter?.expandOrCollapse(position, false, true, 100)
                    }
                }
            }
            R.id.tv_problem_1 -> {
                if (data is CustomIssueTypeBean) {
                    // The size checks, > 0 here and > 1 below, keep a tap on an empty preview from
                    // indexing past the end of the list.
                    if (data.problem_list.size > 0) {
                        val dataes = data.problem_list[0]
                        if (dataes.details_url.checkNotEmpty()) {
                            ARouterUtils.goToCustomerWebViewActivity(context, dataes.details_url)
                        }
                    }
                }
            }
            R.id.tv_problem_2 -> {
                if (data is CustomIssueTypeBean) {
                    if (data.problem_list.size > 1) {
                        val dataes = data.problem_list[1]
                        if (dataes.details_url.checkNotEmpty()) {
                            ARouterUtils.goToCustomerWebViewActivity(context, dataes.details_url)
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode) {
        val tvArrow = helper.getView<ImageView>(R.id.iv_arrow_down)
        data as CustomIssueTypeBean
        // While the node is expanded the arrow is turned 180 degrees; 0 restores it.
        if (data.isExpanded) {
            tvArrow.rotation = 180f
        } else {
            tvArrow.rotation = 0f
        }
    }
}
