/*
 * Renders an exam answer card in sections: header rows show a title and subtitle, and each
 * question row shows a number in a circle whose background and text colour give its state. In test
 * mode the order of checks is cached (blue), then unanswered (grey), then correct (green), then
 * wrong (red). Outside test mode only answered (blue) and unanswered (grey) are shown. Colours go
 * through SkinManager, and isTestModel and answerCacheQuestionList are read at bind time, so
 * changing them takes effect only when rows are rebound.
 */
package com.lorlezo.module_tiku_online.adapter.section

import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ExamCardSectionAdapter: BaseSectionQuickAdapter<ExamCardSection, BaseViewHolder>(R.layout.item_tiku_answer_card_exam_title, R.layout.item_tiku_answer_card_exam, arrayListOf()) {

    /**
     * Question ids drawn as cached; read only in test mode, and checked first so a cached question
     * stays blue even when its answer is wrong.
     */
    var answerCacheQuestionList: List<String> = ArrayList()
    var isTestModel = false


    override fun convertHeader(helper: BaseViewHolder, item: ExamCardSection) {
        helper.getView<TextView>(R.id.tv_name).text = item.title
        helper.getView<TextView>(R.id.tv_des).text = item.subTitle
    }

    /**
     * Rows whose t is null are skipped entirely, so a recycled view keeps its previous text and
     * colours.
     */
    override fun convert(holder: BaseViewHolder, item: ExamCardSection) {
        item.t?.apply {
            // The number label shows the section's own title, not a field of t.
            holder.getView<TextView>(R.id.tv_num).text = item.title
            val tvNum = holder.getView<TextView>(R.id.tv_num)
            if (isTestModel) {
                // Order matters: cached beats unanswered, and unanswered beats the correctness
                // test.
                if (answerCacheQuestionList.contains(question_id)) {
                    //缓存的题目
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_blue)
                    SkinManager.get().setTextViewColor(tvNum, R.color.white)
                } else if (StringUtils.isEmpty(user_answer)) {
                    //没做过的题目
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg)
                    SkinManager.get().setTextViewColor(tvNum, R.color.gray_333333)
                } else if (answer == user_answer) {
                    //做正确
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_green)
                    SkinManager.get().setTextViewColor(tvNum, R.color.white)
                } else {
                    //做错误
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_red)
                    SkinManager.get().setTextViewColor(tvNum, R.color.white)
                }
            } else {
                // Correctness is hidden here; any non-empty answer is shown blue.
                if (StringUtils.isEmpty(user_answer)) {
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg)
                    SkinManager.get().setTextViewColor(tvNum, R.color.gray_333333)
                } else {
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_blue)
                    SkinManager.get().setTextViewColor(tvNum, R.color.white)
                }
            }
        }

    }
}
