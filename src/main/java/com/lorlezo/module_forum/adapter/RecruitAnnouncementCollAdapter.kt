/*
 * Shows announcement rows split into sections. Each RecruitAnnouncementGroupBean is either a
 * header, bound by convertHead to its header text, or a content row whose t holds the
 * announcement. The constructor passes the item layout first and the header layout second, and the
 * list starts empty.
 */
package com.lorlezo.module_forum.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementGroupBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.module_forum.R

class RecruitAnnouncementCollAdapter : BaseSectionQuickAdapter<RecruitAnnouncementGroupBean, BaseViewHolder>(R.layout.item_recruit_announcement, R.layout.adapter_comment_header, arrayListOf()) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, group: RecruitAnnouncementGroupBean?) {
        // A null group or a null t leaves the holder unbound. Otherwise the fields are bound the
        // same way as in the single-list announcement row.
        group?.t?.let { item ->
            helper.setText(R.id.tv_hospital_name, item.hospital_title)
            helper.setText(R.id.tv_hospital_level, item.hospital_level)
            helper.setText(R.id.tv_notice_title, item.notice_title)
            helper.setText(
                    R.id.tv_zp_num,
                    "共招" + item.people_num.checkNullOrEmptyReturn0() + "人" + item.station_num.checkNullOrEmptyReturn0() + "个职位"
            )
            helper.setText(R.id.tv_zp_time, item.notice_star_time + " 至 " + item.notice_end_time)
            helper.getView<TextView>(R.id.tv_hospital_name).requestLayout()
            // The label is made visible first so recycled holders get it back. Codes other than
            // "1", "2" and "3" hide it.
            helper.setGone(R.id.tv_bm_status, true)
            when (item.enroll_status) {
                "1" -> helper.setText(R.id.tv_bm_status, "即将报名")
                "2" -> helper.setText(R.id.tv_bm_status, "正在报名")
                "3" -> helper.setText(R.id.tv_bm_status, "已结束")
                else -> {
                    helper.setGone(R.id.tv_bm_status, false)
                }
            }
            // Exposes the notice area to the adapter's item-child click listener.
            helper.addOnClickListener(R.id.xll_notice_layout)
        }
    }

    override fun convertHead(helper: BaseViewHolder?, group: RecruitAnnouncementGroupBean?) {
        helper?.let {
            helper.setText(R.id.tv_header, group?.header)
        }
    }
}
