package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** 高端班测试 */
class HighClassTestBean : BaseNode() {
    var title: String? = ""
    var status: String? = ""

    override fun getChildNode(): MutableList<BaseNode>? = null
    var score: String? = ""
    var total_score: String? = ""
    var sheet_id: String? = ""
    var start_time: String? = ""
}
