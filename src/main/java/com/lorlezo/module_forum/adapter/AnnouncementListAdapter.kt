/*
 * Binds each recruitment announcement to one list row: its title, a total of people and positions,
 * the notice date range and an enrollment status label. Both counts go through
 * checkNullOrEmptyReturn0 before they are joined into the text.
 */
package com.lorlezo.module_forum.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.module_forum.R

class AnnouncementListAdapter : BaseQuickAdapter<RecruitAnnouncementItemBean,
        BaseViewHolder>(R.layout.item_announcement_list) {

    override fun convert(helper: BaseViewHolder, item: RecruitAnnouncementItemBean) {
        helper.setText(R.id.tv_notice_title, item.notice_title)
        helper.setText(
            R.id.tv_zp_num,
            "共招" + item.people_num.checkNullOrEmptyReturn0() + "人" + item.station_num.checkNullOrEmptyReturn0() + "个职位"
        )
        helper.setText(R.id.tv_zp_time, item.notice_star_time + " 至 " + item.notice_end_time)

        // The label is made visible first because holders are recycled, and a row that hid it
        // earlier would otherwise stay hidden. Codes "1", "2" and "3" pick the upcoming, open or
        // ended text, and any other code hides the label.
        helper.setGone(R.id.tv_bm_status, true)
        when (item.enroll_status) {
            "1" -> helper.setText(R.id.tv_bm_status, "即将报名")
            "2" -> helper.setText(R.id.tv_bm_status, "正在报名")
            "3" -> helper.setText(R.id.tv_bm_status, "已结束")
            else -> {
                helper.setGone(R.id.tv_bm_status, false)
            }
        }
    }
}
