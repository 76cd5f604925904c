/*
 * Long-press style handler for a question row that hides the control bars and opens the question
 * menu dialog. It wires the dialog's menu entries to small action objects that capture the
 * fragment, adapter, bean and row position.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter

internal class QuestionMenuAction(
    private val fragment: CheatSheetQuestionFragment,
    private val adapter: CheatSheetQuestionAdapter
) : (CSQuestionBean, Int) -> Unit {
    override fun invoke(bean: CSQuestionBean, position: Int) {
        // Clears the top and bottom bars so they don't stay over the menu.
        fragment.hideTopBottomControl()
        // Each callback is created fresh with this bean and position, so any action picked in the
        // dialog applies to the row that opened it.
        fragment.dialogHelper.showQMenuDialog(
            bean, fragment.mPresenter.appId, fragment.mPresenter.appType,
            fragment.mPresenter.chapterId, fragment.mPresenter.sheetId,
            QuestionMenuFirstAction(fragment, adapter, position),
            QuestionMenuSecondAction(fragment, position),
            ShowShareDialogAction(fragment, bean),
            ShowJcDialogAction(fragment, bean),
            NoteChangedCallback(bean, adapter, position),
            SetImgResultCallback(fragment)
        )

    }
}
