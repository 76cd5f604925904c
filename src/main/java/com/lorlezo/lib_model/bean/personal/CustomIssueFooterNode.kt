package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** 常见问题分类的底部（展开/收起） */
class CustomIssueFooterNode : BaseNode() {
    override fun getChildNode(): MutableList<BaseNode>? = null
}
