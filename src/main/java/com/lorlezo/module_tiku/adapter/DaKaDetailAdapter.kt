/*
 * Binds weekly check-in rows (DaKaItemBean), showing total count, accuracy, study time and week
 * label.
 */
package com.lorlezo.module_tiku.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.DaKaItemBean
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_tiku.R

class DaKaDetailAdapter : BaseQuickAdapter<DaKaItemBean, BaseViewHolder>(R.layout.item_daka_d_week) {
    override fun convert(helper: BaseViewHolder, item: DaKaItemBean?) {
        item?.let {
            helper.setText(R.id.tv_w_right_num,it.totalCount)
            val totalCount = item.totalCount.toInt()
            // Guards against dividing by zero. A week with no answers shows 0.0%.
            if(totalCount>0){
                //正确率
                helper.setText(R.id.tv_w_accuracy_rate, "${String.format("%.1f", (item.rightCount.toInt() * 100).toDouble() / totalCount)}%")
            }else{
                //正确率
                helper.setText(R.id.tv_w_accuracy_rate, "0.0%")
            }
            // studyTime is multiplied by 1000 before being formatted, so the value passed in is in
            // milliseconds.
            helper.setText(R.id.tv_w_study_time,TimeUtil.getLongElapseTimeMinOneMinute(item.studyTime.toLong()*1000))
            helper.setText(R.id.tv_week,item.week)
        }
    }
}
