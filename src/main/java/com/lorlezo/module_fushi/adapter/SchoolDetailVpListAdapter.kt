/*
 * Builds each page of the school-detail pager. Every page sets its two column headers from the
 * shared YearInfoData and fills an inner vertical list of SchoolDetailSecondAdapter rows from the
 * page item's list.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemData
import com.lorlezo.lib_model.bean.fushi.YearInfoData
import com.lorlezo.module_fushi.R

/**
 * info is one YearInfoData for the whole pager, so every page shows the same one_text and two_text
 * headers.
 */
class SchoolDetailVpListAdapter(var info: YearInfoData) : BaseQuickAdapter<SchoolDetailItemData, BaseViewHolder>
(R.layout.fragment_school_detail_second) {

    override fun convert(helper: BaseViewHolder, item: SchoolDetailItemData?) {
         item?.run {
             val recyclerView = helper.getView<RecyclerView>(R.id.rv_section)
            val adapter = SchoolDetailSecondAdapter()
             helper.getView<TextView>(R.id.tv_one_text).text = this@SchoolDetailVpListAdapter.info.one_text
             helper.getView<TextView>(R.id.tv_two_text).text = this@SchoolDetailVpListAdapter.info.two_text
             // A new layout manager and inner adapter are made on every bind, so a recycled page
             // holds no rows from the page shown before.
             recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
             recyclerView.setHasFixedSize(true)
             // Turning off nested scrolling leaves scroll gestures to the enclosing scrolling
             // parent, so the inner list does not fling on its own.
             recyclerView.isNestedScrollingEnabled = false
             recyclerView.adapter = adapter
             adapter.setNewData(list)

         }
    }
}
