package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/** 高端班作业 */
class HighClassAssignmentBean : BaseNode() {
    var id: String? = ""
    var class_id: String? = ""
    var title: String? = ""
    var work_title: String? = ""
    var status: String? = ""
    var comments: String? = ""
    var comments_img_url: MutableList<String>? = null
    /** Set locally for work the user has not seen yet. */
    var is_new: Boolean = false

    @JvmName("isNewWork")
    fun is_new(): Boolean = is_new

    override fun getChildNode(): MutableList<BaseNode>? = null
}
