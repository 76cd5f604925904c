/*
 * Fills the rows of a list of adjustment intentions, and each row shows one of two layouts. When
 * the item is marked isUnEnter, the row shows only the setting block with a tinted edit icon.
 * Otherwise it shows the school, hospital and profession path, the total count and the user's
 * rank. Taps on the setting block and the rank button reach the host through the adapter's
 * child-click callback.
 */
package com.lorlezo.module_fushi.adapter

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

class ChuShiMaterialListAdapter : BaseQuickAdapter<CSAdjustBean, BaseViewHolder>(R.layout.item_c_s_m_l) {
    override fun convert(helper: BaseViewHolder, item: CSAdjustBean?) {
        // The label number comes from the row position, not the item: positions 0 to 3 use fixed
        // words, and later rows use position + 1 as digits, so position 4 gives "5".
        helper.setText(R.id.tv_c_s_m_l_index, "调剂意向" + when(helper.layoutPosition) {
            0 ->{
                "一"
            }
            1 ->{
                "二"
            }
            2 ->{
                "三"
            }
            3 ->{
                "四"
            }
            else ->{
                (helper.layoutPosition + 1).toString()
            }
        })
        // A null item is not isUnEnter, so it takes the else branch, where the string templates
        // print "null" for each missing field.
        if (item?.isUnEnter == true){
            helper.setGone(R.id.ll_c_s_m_l_content, false)
            helper.setGone(R.id.ll_c_s_m_l_setting, true)
            val view = helper.getView<ImageView>(R.id.iv_i_c_s_m_l_edit)
            view.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.blue_3982f7))
        }else{
            helper.setText(R.id.tv_c_s_m_l_where, "${item?.school_name}·${item?.hospital_name}·${item?.profession_name}")
            helper.setText(R.id.tv_c_s_m_l_all, "${item?.total_ranking}人")
            helper.getView<TextView>(R.id.tv_c_s_m_l_user).text = SpanUtils()
                    .append("第")
                    .append(item?.user_ranking.toString())
                    .setForegroundColor(SkinManager.get().getColor(R.color.color_f15949))
                    .append("名")
                    .create()
            val button = helper.getView<RoundButton>(R.id.rb_c_s_m_l_rank)
            button.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
            helper.setGone(R.id.ll_c_s_m_l_content, true)
            helper.setGone(R.id.ll_c_s_m_l_setting, false)
        }
        // Both child views are registered on every bind, whichever branch ran, so the host
        // receives clicks from whichever block is visible.
        helper.addOnClickListener(R.id.ll_c_s_m_l_setting)
        helper.addOnClickListener(R.id.rb_c_s_m_l_rank)
    }
}
