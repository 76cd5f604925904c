package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter

/**
 * CheatSheetQuestionFragment 中题目菜单划线操作的 lambda: the underline of the tapped row changed,
 * so only that row (shifted past the headers) is redrawn.
 */
internal class QuestionMenuFirstAction(
    private val fragment: CheatSheetQuestionFragment,
    private val adapter: CheatSheetQuestionAdapter,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(isScribe: Boolean) {
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
    }
}
