package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** 常见问题的一条 */
class CustomIssueBean : BaseNode() {
    var problem_title: String? = ""
    var details_url: String = ""

    override fun getChildNode(): MutableList<BaseNode>? = null
}
