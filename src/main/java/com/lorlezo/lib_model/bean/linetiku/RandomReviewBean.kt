/*
 * An expandable tree node that keeps right, wrong and total counts, a score, and optional child
 * nodes and questions.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class RandomReviewBean: BaseExpandNode() {
    /**
     * Every instance starts collapsed, whatever the base class default is.
     */
    init {
        isExpanded = false
    }

    var right_num: Int = 0
    var wrong_num: Int = 0
    var number: Int = 0
    var title: String? = null
    var score: Double = 0.toDouble()
    var childNodeList: MutableList<BaseNode>? = null
    var questionList: MutableList<OnlineQuestionBean>? = null
    var chapter_id: String? = null
    var level: Int = 0
    var chapter_parent_id = ""

    /**
     * Undone is total minus right and wrong: for number 10, right 4 and wrong 3 it returns 3. It
     * goes negative if right plus wrong exceeds number.
     */
    fun getUn_do_num(): Int {
        return number - right_num - wrong_num
    }

    override fun getChildNode(): MutableList<BaseNode>? {
        return childNodeList
    }
}
