/*
 * Binds a recruitment position row: an enrollment status label, the position and hospital names,
 * the hospital nature and level, the salary, a collect button, and a horizontal strip of tags
 * built from optional fields. A full bind rebuilds all of these. A bind with payloads goes to
 * convertPayloads, which only resets the collect button's text.
 */
package com.lorlezo.module_forum.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_forum.R

class RecruitOccupationAdapter : BaseQuickAdapter<RecruitOccupationItemBean,
        BaseViewHolder>(R.layout.item_recruit_occupation) {

    override fun convert(helper: BaseViewHolder, item: RecruitOccupationItemBean) {
        helper.setGone(R.id.tv_gw_status, true)
        when (item.enroll_status) {
            "1" -> helper.setText(R.id.tv_gw_status, "即将报名")
            "2" -> helper.setText(R.id.tv_gw_status, "正在报名")
            "3" -> helper.setText(R.id.tv_gw_status, "已结束")
            else -> {
                helper.setGone(R.id.tv_gw_status, false)
            }
        }
        helper.setText(R.id.tv_gw_name, item.station_title)
        helper.setText(R.id.tv_hospital_name, item.hospital_title)
        helper.getView<TextView>(R.id.tv_hospital_name).requestLayout()
        helper.setText(R.id.tv_hospital_level, item.hospital_nature + " " + item.hospital_level)
        helper.getView<TextView>(R.id.tv_hospital_level).requestLayout()
        helper.setText(R.id.tv_gw_money, item.station_salary.toString())
        // An is_coll value of "1" shows the collected label. Any other value, null included, shows
        // the collect label.
        helper.getView<RoundButton>(R.id.rb_coll_status).setText(if (item.is_coll == "1") {
            "已收藏"
        } else {
            "收藏"
        })
        // Tags are added in a fixed order, and each is skipped when its field is null or empty.
        // For example, station_people_num "3" with an empty station_edu gives a first tag of 共招3人
        // and no education tag.
        val data = arrayListOf<String>()
        if (!item.station_people_num.isNullOrEmpty()) {
            data.add("共招" + item.station_people_num + "人")
        }
        if (!item.station_edu.isNullOrEmpty()) {
            data.add(item.station_edu.toString())
        }
        if (!item.station_work.isNullOrEmpty()) {
            data.add(item.station_work.toString())
        }
        // The location tag is kept when at least one of province or city has text.
        if (!(item.hospital_province_title.isNullOrEmpty()&&item.hospital_city_title.isNullOrEmpty())) {
            data.add(item.hospital_province_title + " " + item.hospital_city_title)
        }
        // A new tag adapter is made on every bind and set on rv_tag, so the recycled holder's
        // earlier tags are not carried over.
        val tagAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.tag_item_recruit_occupation) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                helper.setText(R.id.tv_tag,item)
            }
        }
        helper.getView<RecyclerView>(R.id.rv_tag).linearHor().adapter(tagAdapter)
        tagAdapter.setNewData(data)
        // Collect-button taps go to the item-child click listener together with this row's
        // position.
        helper.addOnClickListener(R.id.rb_coll_status)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: RecruitOccupationItemBean?,
                                 payloads: MutableList<Any>)
    {
        helper.getView<RoundButton>(R.id.rb_coll_status).setText(if (item?.is_coll == "1") {
            "已收藏"
        } else {
            "收藏"
        })
    }
}
