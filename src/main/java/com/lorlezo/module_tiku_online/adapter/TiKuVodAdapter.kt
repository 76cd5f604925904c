/*
 * Binds option strings for a selection popup and highlights every row whose text equals
 * selectName, which starts as 全部. Matching is by text, not position, so duplicate strings are
 * highlighted together. notifyChanged stores a new name and redraws all rows.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuVodAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_select_question) {
    private var selectName: String = ("全部")

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_title, item)
        // Empty strings get their text set but skip the highlight step.
        if (!TextUtils.isEmpty(item)) {
            val view: View = helper.itemView
            if (view is XUIRelativeLayout) {
                if (selectName == item) {
                    view.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                } else {
                    view.setBackgroundColor(SkinManager.get().getColor(R.color.color_f6f6f6))
                }
            }
            // The selected row gets white text and a visible selected icon; other rows get grey
            // text and the icon removed.
            if (selectName == item) {
                (helper.getView<View>(R.id.tv_title) as TextView).setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                helper.setGone(R.id.selected_icon, false)
            }else {
                (helper.getView<View>(R.id.tv_title) as TextView).setTextColor(SkinManager.get().getColor(R.color.gray_666666))
                helper.setGone(R.id.selected_icon, true)
            }
        }
    }

    fun notifyChanged(name : String){
        selectName = name
        notifyDataSetChanged()
    }

}
