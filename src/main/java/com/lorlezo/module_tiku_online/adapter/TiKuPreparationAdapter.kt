/*
 * Binds a list of option strings for a selection popup and highlights the row whose adapter
 * position equals the stored position. When row 1 is the selected row, it can show a stored year
 * instead of its own text. The initial year is read from TiKuOnLineHelper. notifyChanged replaces
 * both position and year and redraws every row.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuPreparationAdapter(private val context: Context,private var  position:Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_select_question) {
    private var year: String = TiKuOnLineHelper.getHomeSelectYear()?:""

    override fun convert(helper: BaseViewHolder, item: String?) {
        if (!TextUtils.isEmpty(item)) {
            // The year replaces the text only when the selection is row 1 and this holder is row
            // 1. A year such as 2020-2021 is shown. An empty year, one without a dash, or one
            // starting with a dash such as -2021 falls back to the item text.
            if (position == 1 && helper.layoutPosition == 1) {
                if (year.isNotEmpty() && year.contains("-") && !year.startsWith("-")) {
                    helper.setText(R.id.tv_title, year)
                } else {
                    helper.setText(R.id.tv_title, item)
                }
            } else {
                helper.setText(R.id.tv_title, item)
            }
            val view: View = helper.itemView
            if (view is XUIRelativeLayout) {
                if (position == helper.adapterPosition) {
                    view.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                } else {
                    view.setBackgroundColor(SkinManager.get().getColor(R.color.color_f6f6f6))
                }
            }
            if (position == helper.adapterPosition) {
                (helper.getView<View>(R.id.tv_title) as TextView).setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                helper.setGone(R.id.selected_icon, true)
            } else {
                (helper.getView<View>(R.id.tv_title) as TextView).setTextColor(SkinManager.get().getColor(R.color.gray_666666))
                helper.setGone(R.id.selected_icon, false)
            }
        }
    }

    fun notifyChanged(position: Int, year : String){
        this.position = position
        this.year = year
        notifyDataSetChanged()
    }

}
