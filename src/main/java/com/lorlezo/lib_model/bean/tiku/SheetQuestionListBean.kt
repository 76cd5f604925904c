/*
 * Wraps a single SheetQuestionInfo under cate_info and holds nothing else.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetQuestionListBean(var cate_info: SheetQuestionInfo)
