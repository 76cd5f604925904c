package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** 院内考试答题卡上的一道题 */
class HECardItemNode : BaseNode() {
    var question: QuestionBean? = null
    var index: Int = 0

    override fun getChildNode(): MutableList<BaseNode>? = null
}
