/*
 * Binds a recruitment announcement row with the hospital name and level, the notice title, a total
 * of people and positions, the notice date range and an enrollment status label. It also registers
 * the notice layout as a child-click target.
 */
package com.lorlezo.module_forum.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.module_forum.R

class RecruitAnnouncementAdapter : BaseQuickAdapter<RecruitAnnouncementItemBean,
        BaseViewHolder>(R.layout.item_recruit_announcement) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RecruitAnnouncementItemBean) {
        helper.setText(R.id.tv_hospital_name, item.hospital_title)
        helper.setText(R.id.tv_hospital_level, item.hospital_level)
        helper.setText(R.id.tv_notice_title, item.notice_title)
        helper.setText(
            R.id.tv_zp_num,
            "共招" + item.people_num.checkNullOrEmptyReturn0() + "人" + item.station_num.checkNullOrEmptyReturn0() + "个职位"
        )
        helper.setText(R.id.tv_zp_time, item.notice_star_time + " 至 " + item.notice_end_time)
        // Asks the hospital name view to be measured again after its text changes in a reused
        // holder.
        helper.getView<TextView>(R.id.tv_hospital_name).requestLayout()
        // Resets the label to visible before the status switch, because a recycled holder may
        // carry a hidden label from another item. Unknown status codes hide it again.
        helper.setGone(R.id.tv_bm_status, true)
        when (item.enroll_status) {
            "1" -> helper.setText(R.id.tv_bm_status, "即将报名")
            "2" -> helper.setText(R.id.tv_bm_status, "正在报名")
            "3" -> helper.setText(R.id.tv_bm_status, "已结束")
            else -> {
                helper.setGone(R.id.tv_bm_status, false)
            }
        }
        // Taps on xll_notice_layout go to the adapter's item-child click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.xll_notice_layout)
    }
}
