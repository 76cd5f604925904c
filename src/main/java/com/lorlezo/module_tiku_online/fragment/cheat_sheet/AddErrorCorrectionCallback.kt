/*
 * Forwards the text a user submits in the error correction dialog to the presenter's
 * addErrorCorrection, together with the question bean it concerns.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

internal class AddErrorCorrectionCallback(
    private val fragment: CheatSheetQuestionFragment,
    private val bean: CSQuestionBean
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.mPresenter.addErrorCorrection(bean, it)
    }
}
