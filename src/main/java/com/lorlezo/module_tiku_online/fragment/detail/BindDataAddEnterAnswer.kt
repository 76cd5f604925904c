/*
 * Holds one QuestionBean and passes each two-string answer callback on to the fragment's
 * addEnterAnswer along with that bean.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.tiku.QuestionBean

internal class BindDataAddEnterAnswer(
    private val fragment: TiKuDetailFragment,
    private val bean: QuestionBean
) : (String, String) -> Unit {
    override fun invoke(enterAnswer: String, data: String) {
        fragment.addEnterAnswer(bean, enterAnswer, data)
    }
}
