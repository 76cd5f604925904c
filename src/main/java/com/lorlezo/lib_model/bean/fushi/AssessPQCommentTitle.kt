package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 评估题列表中的“评论”标题行 */
class AssessPQCommentTitle : MultiItemEntity {
    override fun getItemType(): Int = 3
}
