/*
 * Menu share action that asks the fragment to show its share dialog for the question bean captured
 * when the menu was opened.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

/**
 * CheatSheetQuestionFragment 中 initView 题目菜单分享操作的 lambda
 */
internal class ShowShareDialogAction(
    private val fragment: CheatSheetQuestionFragment,
    private val bean: CSQuestionBean
) : () -> Unit {
    override fun invoke() {
        fragment.showShareDialog(bean)
    }
}
