package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

/**
 * Bean类: 试卷题目及材料
 */
data class SheetQuestionBean(var list: List<OnlineQuestionBean>, var material: List<MaterialsBean>)
