/*
 * Draws answer-card cells for a list of questions. Each cell shows its sequence number, a
 * collection marker, a "continue" marker for one recorded question, and a number badge coloured by
 * answer state through SkinManager. The continue marker depends on a record and a chapter id that
 * are supplied together through setRecordBean. That method does not refresh the list, so it must
 * run before the rows are bound or be followed by a notify call.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.TCRecordBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TCAnswerCardAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(
    R.layout.item_t_c_answer_card){
    private var recordBean: TCRecordBean? = null
    private var chapterId: String = ""

    fun setRecordBean(recordBean: TCRecordBean?, chapterId: String){
        this.chapterId = chapterId
        this.recordBean = recordBean
    }
    protected override fun convert(helper: BaseViewHolder, item: QuestionBean) {
        helper.setText(R.id.tv_num, "" + item.s_num)
        // The continue marker is shown only when four conditions all hold: a record exists, its
        // pointId is non-empty, its chapterId equals the stored chapterId, and its pointId equals
        // this question's question_id. Every other combination hides it.
        if (recordBean != null) {
            if (recordBean?.pointId.checkNotEmpty()) {
                if (recordBean?.chapterId == chapterId) {
                    if (recordBean?.pointId == item.question_id) {
                        helper.setGone(R.id.xrl_continue, false)
                    } else {
                        helper.setGone(R.id.xrl_continue, true)
                    }
                } else {
                    helper.setGone(R.id.xrl_continue, true)
                }
            } else {
                helper.setGone(R.id.xrl_continue, true)
            }
        } else {
            helper.setGone(R.id.xrl_continue, true)
        }
        // The collection marker shows only when is_collect is exactly "1". Null or any other value
        // hides it.
        helper.setGone(R.id.tv_collection, item.is_collect != "1")
        val numView = helper.getView<TextView>(R.id.tv_num)
        // Type "120" questions always get a blue circle with white text, and their answers are not
        // checked.
        if(item.type == "120"){
            SkinManager.get().setViewBackground(numView,R.drawable.circle_bg_blue_1)
            SkinManager.get().setTextViewColor(numView,R.color.white)
        } else {
            var isRight = false
            var isAllEnd = false
            // With sub-questions, isRight needs every sub-question answered and equal to its
            // answer, and isAllEnd becomes true once any sub-question has an answer. Example: two
            // sub-questions, one correct and one blank, give isRight false and isAllEnd true, so
            // the cell gets the wrong-answer badge. With an empty or null list, isRight only means
            // the question's own user_answer is non-empty.
            item.question_list?.let {
                if(it.isEmpty()){
                    isRight = item.user_answer.checkNotEmpty()
                } else {
                    isRight = true
                    isAllEnd = false
                    it.forEach {questionNumberBean ->
                        if( questionNumberBean.user_answer.isNullOrEmpty() || questionNumberBean.user_answer != questionNumberBean.answer)  {
                            isRight = false
                        }
                        if(questionNumberBean.user_answer.checkNotEmpty()){
                            isAllEnd = true
                        }
                    }
                }
            }?: let {
                isRight = item.user_answer.checkNotEmpty()
            }

            if (isRight) {
                SkinManager.get().setViewBackground(numView,R.drawable.circle_bg_green)
                SkinManager.get().setTextViewColor(numView,R.color.white)

            } else if (!isAllEnd && !item.user_answer.checkNotEmpty()) {
                SkinManager.get().setViewBackground(numView,R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(numView,R.color.black_000000)
            } else {
                SkinManager.get().setViewBackground(numView,R.drawable.ic_answer_wrong)
                SkinManager.get().setTextViewColor(numView,R.color.black_000000)
            }
        }
    }

}
