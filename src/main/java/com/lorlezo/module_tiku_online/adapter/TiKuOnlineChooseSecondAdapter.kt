/*
 * Binds one row per group bean in a chooser. A bean whose children list is null or empty and whose
 * app_type is non-empty is drawn as a leaf with a check icon. Any other bean is drawn as a group
 * with a selection count. Colours come from SkinManager, so they follow the active skin. The group
 * count walks the bean's whole subtree through getChildrenSelectNum, so check flags set anywhere
 * below the row are reflected.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.res.ColorStateList
import android.text.TextUtils
import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuOnlineChooseSecondAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_online_choose_second) {

    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title_second, item.title)
        // Leaf test. A bean with no children but an empty app_type fails it and is drawn as a
        // group, where it can only show 已选1 (if it is checked itself) or 共0科.
        if (item.list.isNullOrEmpty() && !TextUtils.isEmpty(item.app_type)) {
            holder.setGone(R.id.tv_choose_num,true)
            holder.setGone(R.id.tv_choose_right,true)
            holder.setGone(R.id.iv_choose_right,false)
            // Both branches below set the icon, title colour, background and border, so a recycled
            // holder keeps nothing from the row it drew before.
            if(item.isCheck){
                // 选中
                holder.setImageDrawable(R.id.iv_choose_right, SkinManager.get().getDrawable(R.drawable.icon_right_4))
                //字体颜色和背景颜色
                SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.color_3982f7)
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBackgroundColor(SkinManager.get().getColor(R.color.color_E4ECF9))
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBorderColor(SkinManager.get().getColor(R.color.color_CFDFF8))
            }else{
                //未选中
                holder.setImageDrawable(R.id.iv_choose_right, SkinManager.get().getDrawable(R.drawable.gray_right_icon))
                //字体颜色和背景颜色
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBorderColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.black_000000)
            }
        }else{
            holder.setGone(R.id.tv_choose_num,false)
            holder.setGone(R.id.tv_choose_right,false)
            holder.setGone(R.id.iv_choose_right,true)
            // Counts the row's own check flag plus every checked descendant, not just the direct
            // children.
            var select = getChildrenSelectNum(item)
            if (select > 0){
                //选中状态
                holder.setText(R.id.tv_choose_num,"已选$select")
                holder.getView<TextView>(R.id.tv_choose_right).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_3982f7))
                SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.color_3982f7)
                SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_choose_num), R.color.color_3982f7)
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBackgroundColor(SkinManager.get().getColor(R.color.color_E4ECF9))
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBorderColor(SkinManager.get().getColor(R.color.color_CFDFF8))
            }else{
                // The total counts only direct children, unlike the selection count above; a null
                // list shows 共0科.
                holder.setText(R.id.tv_choose_num,"共${item.list?.size ?: 0}科")
                holder.getView<TextView>(R.id.tv_choose_right).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                holder.getView<XUILinearLayout>(R.id.rl_choose_bg).setBorderColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_choose_num),R.color.gray_666666)
                SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_title_second),R.color.black_000000)
            }
        }
    }
    /**
     * Recursive depth-first count: it starts at 1 if this bean is checked, else 0, then adds each
     * child's subtree count. Example: an unchecked group with one checked child and one unchecked
     * child that has a checked grandchild gives 0 + 1 + (0 + 1) = 2. Recursion depth follows tree
     * depth.
     */
    private fun getChildrenSelectNum(item: TiKuOnLineGroupBean):Int {
        var index = if(item.isCheck)1 else 0
        if (item.list?.isEmpty() == false) {
            for (t in item.list) {
                index += getChildrenSelectNum(t)
            }
        }
        return index
    }

}
