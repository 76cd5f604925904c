/*
 * This matches BindDataAddEnterAnswer: the stored QuestionBean goes to addEnterAnswer with both
 * strings the callback receives.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

internal class BindDataAddEnterAnswerAlt(
    private val fragment: TiKuDetailFragment,
    private val bean: QuestionBean
) : (String, String) -> Unit {
    override fun invoke(enterAnswer: String, data: String) {
        fragment.addEnterAnswer(bean, enterAnswer, data)
    }
}
