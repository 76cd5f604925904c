/*
 * Lists the display calls every question page view inherits: content text, title image, options,
 * explanation, font size, moving to next, and reloading.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface IHEQBaseView: IBaseView {
    fun showContent(contentText: String)
    fun showTitleImage(imagePath: String, isShowAnalysisImgBg: Boolean)
    fun hideTitleImage()
    /**
     * Both strings are nullable, so the view must render options when no index text or correct
     * answer is given.
     */
    fun showOption(mDoQuestionListIndexUtil: String?, correct: String?, optionData: List<OptionBean>)
    fun showExplain(bean: QuestionBean)
    fun hideExplain()
    fun checkNext()
    fun setFontSize(question_font_size: Float)
    fun reload()
}
