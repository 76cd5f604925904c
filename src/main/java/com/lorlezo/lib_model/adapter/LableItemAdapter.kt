/*
 * Shows tags as a single-selection list. statusList runs parallel to the data and flags the one
 * selected row. A click clears all flags and selectedLableList, then, if the row was unselected,
 * marks it and adds its item. It then passes selectedLableList to the listener and rebinds every
 * row so colors follow statusList. setDefaultStatus must supply a flag for every item before
 * binding.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.wind.me.xskinloader.SkinManager

//标签
class LableItemAdapter : BaseQuickAdapter<OnLineReportData, BaseViewHolder>(R.layout.item_lable) {
    //记录item状态
    var statusList = arrayListOf<Boolean>()
    var selectedLableList = arrayListOf<OnLineReportData>()
    private var itemClickListener: OnItemClickListener? = null
    override fun convert(helper: BaseViewHolder, item: OnLineReportData?) {
        helper.setText(R.id.item_lable_tv, item?.tags_name)

        // Indexed by adapterPosition, so a statusList shorter than the data throws
        // IndexOutOfBoundsException here.
        if (statusList[helper.adapterPosition]) {
            SkinManager.get().setTextViewColor(helper.getView(R.id.item_lable_tv),R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView(R.id.item_lable_tv), R.drawable.lable_selected_bg)
        } else {
            SkinManager.get().setViewBackground(helper.getView(R.id.item_lable_tv), R.drawable.item_experience_tab_bg)
            SkinManager.get().setTextViewColor(helper.getView(R.id.item_lable_tv),R.color.color_999999)
        }

        helper.getView<TextView>(R.id.item_lable_tv).setOnClickListener(View.OnClickListener {
            // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or is not
            // yet laid out.
            if (helper.adapterPosition == -1) {
                return@OnClickListener
            }
            when (statusList[helper.adapterPosition]) {
                true -> {
                    // Tapping the selected tag deselects it, so the listener receives an empty
                    // list.
                    clearItemStatus()
                    SkinManager.get().setTextViewColor(helper.getView(R.id.item_lable_tv),R.color.gray_333333)
                    SkinManager.get().setViewBackground(helper.getView(R.id.item_lable_tv), R.drawable.grey_radus_5_bg)
                }
                false -> {
                    clearItemStatus()
                    SkinManager.get().setTextViewColor(helper.getView(R.id.item_lable_tv),R.color.white_ffffff)
                    SkinManager.get().setViewBackground(helper.getView(R.id.item_lable_tv), R.drawable.lable_selected_bg)
                    // Because the list was just cleared, selectedLableList holds at most this one
                    // item.
                    selectedLableList.add(item!!)
                    statusList[helper.adapterPosition] = true
                }
            }
            itemClickListener?.onItemClick(selectedLableList)
            // Rebinding redraws every row from statusList, which turns the earlier selection back
            // to the unselected style.
            notifyDataSetChanged()
        })
    }

    fun clearItemStatus() {
        selectedLableList.clear()
        (0..(statusList.size - 1)).forEach {
            statusList[it] = false
        }
    }
    //设置item的初始状态
    fun setDefaultStatus(statusList: ArrayList<Boolean>) {
        // Keeps the caller's list by reference, so clicks change that same list.
        this.statusList = statusList
    }

    private fun removeLable(reportItemBean: OnLineReportData?) {
        selectedLableList.forEach {
            if (reportItemBean?.tags_id.equals(it?.tags_id)) {
                selectedLableList.remove(it)
            }
        }
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        /**
         * Receives the adapter's own selectedLableList, which the next click changes in place.
         */
        fun onItemClick(selectedLable: MutableList<OnLineReportData>)
    }

    fun getSelectLable(): ArrayList<OnLineReportData> {
        return selectedLableList
    }
}
