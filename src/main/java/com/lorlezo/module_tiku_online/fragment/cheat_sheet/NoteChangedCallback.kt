/*
 * Menu callback that marks a question as having a note and redraws its row.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter

internal class NoteChangedCallback(
    private val bean: CSQuestionBean,
    private val adapter: CheatSheetQuestionAdapter,
    private val position: Int
) : (Int, Boolean) -> Unit {
    override fun invoke(i: Int, flag: Boolean) {
        // Only i == 1 with flag true sets is_note; every other pair is ignored.
        if (flag && i == 1) {
            bean.is_note = "1"
            // Adapter positions include header rows. Example: data position 3 with one header
            // refreshes item 4.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }
    }
}
