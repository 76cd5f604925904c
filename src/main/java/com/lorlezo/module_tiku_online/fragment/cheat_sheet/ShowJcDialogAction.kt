/*
 * Menu action that opens the fragment's JC dialog. Text submitted there goes to
 * AddErrorCorrectionCallback, which files an error correction for the captured bean.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

/**
 * CheatSheetQuestionFragment 中 initView 题目菜单纠错操作的 lambda
 */
internal class ShowJcDialogAction(
    private val fragment: CheatSheetQuestionFragment,
    private val bean: CSQuestionBean
) : () -> Unit {
    override fun invoke() {
        fragment.dialogHelper.showJCDialog(AddErrorCorrectionCallback(fragment, bean))
    }
}
