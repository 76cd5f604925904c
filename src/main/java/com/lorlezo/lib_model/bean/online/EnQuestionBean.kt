/*
 * Holds one question as an expandable tree node: its text, answers, pronunciation, example and
 * word lists, counts kept as strings, and answered/checked flags. The child list starts empty and
 * getChildNode returns that same list object on every call, so anything a caller adds to it stays
 * as this node's children.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnQuestionBean : BaseExpandNode() {
    var question_id = ""
    var title = ""
    var subtitle = ""
    var chapter_title = ""
    var answer = ""
    var user_answer = ""
    var restoren = ""
    var os_speakUrl = ""
    var pronunciation = ""
    var restoren_name = ""
    var restoren_img = mutableListOf<String>()
    var example_list = mutableListOf<EnExampleBean>()
    var split_list = mutableListOf<EnWordBean>()
    var right_count = ""
    var wrong_count = ""
    var user_right_count = ""
    var user_wrong_count = ""
    var isAnswer = false
    var isChecked = false
    var itemType = 1

    private val childNode: MutableList<BaseNode> = mutableListOf()

    override fun getChildNode(): MutableList<BaseNode> {
        return childNode
    }
}
