/*
 * Binds a sectioned list of recruitment positions. Header rows show the group's header text, and
 * content rows fill a position card from the group's t item. Selection state is read from
 * checkList on every bind, so callers must keep that list current and rebind rows after changing
 * it. Each card builds its own horizontal tag list from the item's optional fields. The card also
 * registers its check icon as a child click target, which the owning screen handles.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.forum.RecruitOccupationGroupBean
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

class RecruitOccupationCollAdapter : BaseSectionQuickAdapter<RecruitOccupationGroupBean,BaseViewHolder>(R.layout.item_recruit_occupation,R.layout.adapter_comment_header,ArrayList()){

    /**
     * Shared selection list that is mutated from outside and read on each content bind; changing
     * it shows nothing until the affected rows are bound again.
     */
    var checkList: MutableList<RecruitOccupationItemBean> = ArrayList()

    /**
     * Header rows only set the header text, and a null item leaves the text null.
     */
    override fun convertHead(helper: BaseViewHolder?, item: RecruitOccupationGroupBean?) {
        helper?.setText(R.id.tv_header,item?.header)
    }

    override fun convert(helper: BaseViewHolder, item: RecruitOccupationGroupBean?) {
        item?.let { group ->
            group.t?.let {
                // The first flag makes the check icon visible, and the second hides rb_coll_status
                // on every content card.
                helper.setGone(R.id.iv_check, true)
                helper.setGone(R.id.rb_coll_status, false)
                // Checked when any selected entry's station id matches this group's header
                var i = 0
                checkList.forEach { bean ->
                    if (bean.station_id == group.header) {
                        i++
                    }
                }
                // Only presence matters, so two matching entries in checkList still give the same
                // blue icon as one.
                if (i > 0) {
                    helper.getView<ImageView>(R.id.iv_check)
                        .background = SkinManager.get().getDrawable(R.drawable.icon_check_blue)
                } else {
                    helper.getView<ImageView>(R.id.iv_check)
                        .background = SkinManager.get().getDrawable(R.drawable.icon_check_no)
                }
                // The status view is made visible before the switch so a recycled row hidden by
                // the else branch shows again when the status is known.
                helper.setGone(R.id.tv_gw_status, true)
                // The codes "1", "2" and "3" each map to a fixed label; any other value, including
                // null, hides the status text.
                when (it.enroll_status) {
                    "1" -> {
                        helper.setText(R.id.tv_gw_status, "即将报名")
                    }
                    "2" -> {
                        helper.setText(R.id.tv_gw_status, "正在报名")
                    }
                    "3" -> {
                        helper.setText(R.id.tv_gw_status, "已结束")
                    }
                    else -> {
                        helper.setGone(R.id.tv_gw_status, false)
                    }
                }
                helper.setText(R.id.tv_gw_name, it.station_title)
                helper.setText(
                    R.id.tv_hospital_name,
                    it.hospital_title
                )
                helper.getView<TextView>(R.id.tv_hospital_name).requestLayout()
                helper.setText(
                    R.id.tv_hospital_level,
                    it.hospital_nature + " " + it.hospital_level
                )
                helper.getView<TextView>(R.id.tv_hospital_level).requestLayout()


                // A tag is added only when its field is non-empty, so a card can show from zero to
                // four tags; a headcount of 5, for instance, becomes one tag with 5 wrapped in the
                // fixed words.
                val list = arrayListOf<String>()
                if (!it.station_people_num.isNullOrEmpty()) {
                    list.add("共招" + it.station_people_num + "人")
                }
                if (!it.station_edu.isNullOrEmpty()) {
                    list.add(it.station_edu.toString())
                }
                if (!it.station_work.isNullOrEmpty()) {
                    list.add(it.station_work.toString())
                }
                // The location tag appears when either the province or the city is present, with
                // the two joined by a space.
                if (!it.hospital_province_title.isNullOrEmpty() || !it.hospital_city_title.isNullOrEmpty()) {
                    list.add(it.hospital_province_title + " " + it.hospital_city_title)
                }
                // A fresh inner adapter is made on every bind and replaces the one on the recycled
                // RecyclerView, so tags from a previously bound card never remain.
                val contentAdapter =
                    object :
                        BaseQuickAdapter<String, BaseViewHolder>(R.layout.tag_item_recruit_occupation) {
                        override fun convert(helper: BaseViewHolder, item: String?) {
                            helper.setText(R.id.tv_tag, item)
                        }
                    }
                val mRecyclerView = helper.getView<RecyclerView>(R.id.rv_tag)
                mRecyclerView.linearHor().adapter(contentAdapter)
                contentAdapter.setNewData(list)
                // Clicks on the check icon go to the outer adapter's item-child click listener;
                // the adapter itself never changes checkList.
                helper.addOnClickListener(R.id.iv_check)
            }
        }
    }
}
