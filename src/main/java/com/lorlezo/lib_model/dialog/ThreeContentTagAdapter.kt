/*
 * Builds each tag view for the dialog's threeContentLayout from GoodsThreeItemData. It inflates
 * the shared selection item layout and has the dialog label the check box with name, or "" for a
 * null item. The recommend_words badge gets visible() only when that text passes checkNotEmpty.
 */
package com.lorlezo.lib_model.dialog

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ThreeContentTagAdapter(list: List<GoodsThreeItemData>, private val dialog: CourseShopDetailBuyDialog) : TagAdapter<GoodsThreeItemData>(list) {
    override fun getView(parent: FlowLayout, position: Int, t: GoodsThreeItemData?): View {
        // Inflating against threeContentLayout with attachToRoot false gives the view that
        // container's layout params without adding it to the container.
        val view = dialog.layoutInflater.inflate(R.layout.view_shop_detail_select_layout, dialog.threeContentLayout, false)
        val checkBox = view.findViewById<CheckBox>(R.id.item_check_box)
        dialog.changeText(t?.name ?: "", checkBox)
        val tipTxt = view.findViewById<TextView>(R.id.item_tag)
        if (t?.recommend_words.checkNotEmpty()){
            tipTxt.text = t?.recommend_words
            tipTxt.visible()
        }else{
            tipTxt.gone()
        }
        return view
    }

}
