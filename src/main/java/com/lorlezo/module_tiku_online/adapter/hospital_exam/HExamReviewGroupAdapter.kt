/*
 * Binds one group of the exam review summary. It shows the title and a count line with right,
 * wrong and undone answers plus the score to one decimal place. It also shows the percentage right
 * and a progress bar: answered questions are the primary progress and correct ones the secondary
 * progress.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.HExamReviewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.module_tiku_online.R
import java.text.DecimalFormat

class HExamReviewGroupAdapter : BaseQuickAdapter<HExamReviewBean, BaseViewHolder>(R.layout.item_h_e_review_group) {
    /**
     * One "0.0" formatter per adapter, created on first use and reused for every row.
     */
    private val df by lazy {DecimalFormat("0.0")}
    override fun convert(helper: BaseViewHolder, item: HExamReviewBean?) {
        if(item != null){
            helper.setText(R.id.tv_title,item.title)
            helper.setText(R.id.tv_score," 共"+item.number+"题，对"+item.right_num+"，错"+item.wrong_num+"，未做"+item.un_do_num+"，得分"+df.format(item.score.toFloat()))
            // Zero questions gives 0.0 rather than a division by zero; 15 right out of 20 gives
            // 75.0.
            val percent = if(item.number == 0) 0.0 else item.right_num * 100.0 / item.number
            helper.setText(R.id.tv_percent," ${df.format(percent)} %")
            val processBar = helper.getView<ProgressBar>(R.id.progress_bar_h)
            // Example: 20 questions, 15 right and 3 wrong give max 20, progress 18 and secondary
            // progress 15.
            processBar.max = item.number
            processBar.progress = item.wrong_num + item.right_num
            processBar.secondaryProgress = item.right_num
            processBar.applyNightMode()
        }
    }
}
