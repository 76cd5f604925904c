/*
 * Wraps comment items for a sectioned adapter: one constructor builds a comment row, the other a
 * header row.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.SectionEntity

class DailyPracticeHotAndNewComment : SectionEntity<DailyPracticeQuestionCommentItem>{
    constructor(t: DailyPracticeQuestionCommentItem) : super(t)
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
}
