/*
 * Represents a chapter as a collapsible tree node whose children are its question beans, along
 * with text, ids and answer counts stored as strings. The Int getters turn those count strings
 * into numbers on demand, and equality and hashing depend only on title and id.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import java.util.Arrays

class EnglishChapterBean : BaseExpandNode() {
    var question_list: List<EnQuestionBean> = mutableListOf()
    var title = ""
    var subtitle = ""
    var right_count = ""
    var wrong_count = ""
    var question_num = ""
    var answer = ""
    var user_answer = ""
    var id = ""
    var isChecked = false
    var question_id = ""
    var os_speakUrl = ""
    var itemType = 1
    /**
     * Parsed again on every read: toInt runs on whatever checkNullOrEmptyReturn0 returns, and it
     * throws NumberFormatException on non-digit text such as "3a".
     */
    val rightNumInt: Int get() {
        return right_count.checkNullOrEmptyReturn0().toInt()
    }

    val wrongNumInt: Int get() {
        return wrong_count.checkNullOrEmptyReturn0().toInt()
    }

    val allNumInt: Int get() {
        return question_num.checkNullOrEmptyReturn0().toInt()
    }

    /**
     * Chapters start collapsed, so their question rows stay hidden until the node is expanded.
     */
    init {
        isExpanded = false
    }


    private var childNode: MutableList<BaseNode>? = null

    fun setChildNode(childNode: MutableList<BaseNode>?) {
        this.childNode = childNode
    }

    // Children are the questions, exposed only when the list is mutable
    override fun getChildNode(): MutableList<BaseNode>? {
        return question_list as? MutableList<BaseNode>
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null || javaClass != other.javaClass) {
            false
        } else {
            val bean = other as EnglishChapterBean
            // hashCode is built from the same two fields, so two chapters with equal title and id
            // compare equal whatever their questions or counts.
            title == bean.title && id == bean.id && hashCode() == bean.hashCode()
        }
    }

    override fun hashCode(): Int {
        // Arrays.hashCode over title and id keeps hashing consistent with equals.
        return Arrays.hashCode(arrayOf(title, id))
    }
}
