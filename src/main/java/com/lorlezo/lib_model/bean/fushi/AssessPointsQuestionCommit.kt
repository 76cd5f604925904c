package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 评估题列表中的“提交”行 */
class AssessPointsQuestionCommit : MultiItemEntity {
    override fun getItemType(): Int = 2
}
