/*
 * Mutable pairing of category info with the chapters listed under it.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetChapterData(
    var cate_info: SheetQuestionCateInfo,
    var chapter_list: List<SheetChapter>
)
