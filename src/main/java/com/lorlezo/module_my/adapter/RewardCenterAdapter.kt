/*
 * Renders an expandable reward history in which view types 0 and 2 are group rows sharing one
 * layout and identical binding, and type 1 rows are their entries. Clicking a group row toggles
 * expand or collapse at its layout position, while entry clicks are ignored. Each entry inspects
 * its neighbours in data to choose margins, corner radius and divider visibility, so consecutive
 * entries render as one card beneath their group. Every element is cast to ItemRewardCenter, both
 * the bound item and the neighbours, so the list must hold only that type.
 */
package com.lorlezo.module_my.adapter

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.personal.ItemRewardCenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class RewardCenterAdapter(data: ArrayList<MultiItemEntity>)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Types 0 and 2 map to the same parent layout, and both are bound by identical branches in
     * convert.
     */
    init {
        addItemType(0, R.layout.item_reward_center_parent)
        addItemType(2, R.layout.item_reward_center_parent)
        addItemType(1, R.layout.item_reward_center)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val tv_i_r_c_p_open = helper.getView<TextView>(R.id.tv_i_r_c_p_open)
        if (item != null) {
            // After this cast, item is smart-cast to ItemRewardCenter for the rest of the method.
            // A different MultiItemEntity type throws ClassCastException here.
            item as ItemRewardCenter
        } else {
            return
        }


        // The listener is replaced on every bind and captures this item, so isExpanded is read
        // from the item currently shown.
        helper.itemView.setOnClickListener {
            // 内容项不可展开/收起
            if (helper.itemViewType == 1) {
                return@setOnClickListener
            }
            val pos = helper.layoutPosition
            if (item.isExpanded) {
                this.collapse(pos, false)
            } else {
                this.expand(pos, false)
            }
        }



        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.tv_title, item.name)
                if(item.haveReward == true){
                    // time holds seconds and is multiplied by 1000 for millis. For example, "60"
                    // becomes 60000 ms, and null or empty input falls back to 0.
                    helper.setText(R.id.tv_time, TimeUtils.millis2String(checkNullOrEmptyReturn0(item.time).toLong()*1000, "yyyy-MM-dd HH:mm"))
                    val tvNum = helper.getView<TextView>(R.id.tv_num)

                    // reward_num is concatenated unchanged. is_add "1" gives a red "+" prefix, and
                    // any other value gives a grey "-".
                    if(item.is_add == "1"){
                        tvNum.text = "+" + item.reward_num + "天"
                        tvNum.setTextColor(SkinManager.get().getColor(R.color.color_e85f5a))
                    }else{
                        tvNum.text = "-" + item.reward_num + "天"
                        tvNum.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                    }
                    // In BaseViewHolder, setGone's second argument means visible: true shows the
                    // view and false sets it GONE.
                    helper.setGone(R.id.ll_have_reward, true)
                    helper.setGone(R.id.rl_no_reward, false)
                }else{
                    helper.setGone(R.id.ll_have_reward, false)
                    helper.setGone(R.id.rl_no_reward, true)
                }

                try{
                    // Subtracting header views turns the position into an index into data. Any
                    // exception in this block, such as a bad cast or an out-of-range index, skips
                    // the remaining styling, including the white background.
                    var pos = helper.adapterPosition-headerLayoutCount
                    var preEntity =  if(pos == 0){
                        null
                    }else{
                        data[pos-1] as ItemRewardCenter
                    }
                    var nextEntity =  if(pos == data.size-1){
                        null
                    }else{
                        data[pos+1] as ItemRewardCenter
                    }
                    // isTop holds only at data index 0. An entry right after its group has a
                    // non-null predecessor, so it is treated as middle or bottom.
                    val isTop = preEntity == null
                    // Worked example with data [G, C, C, G]. Index 1 has a next entry, so it takes
                    // the else branch with no top margin, zero radius and a visible divider. Index
                    // 2 is followed by a group, so it is bottom, with radius 10 and side 1 and no
                    // divider.
                    val isBottom = nextEntity == null ||nextEntity!!.item_type != 1

                    val layout = helper.itemView as XUILinearLayout
                    val param = layout.layoutParams as? RecyclerView.LayoutParams
                    if (param != null) {
                        param.marginStart = SizeUtils.dp2px(14f)
                        param.marginEnd = SizeUtils.dp2px(14f)
                        when {
                            isTop && isBottom -> {
                                param.topMargin = SizeUtils.dp2px(14f)
                                layout.radius = SizeUtils.dp2px(10f)
                                layout.setHideRadiusSide(0)
                                helper.setGone(R.id.tv_line, false)
                            }
                            isTop -> {
                                param.topMargin = SizeUtils.dp2px(14f)
                                layout.radius = SizeUtils.dp2px(10f)
                                // Uses the same side value 3 as an expanded group row.
                                layout.setHideRadiusSide(3)
                                helper.setGone(R.id.tv_line, true)
                            }
                            isBottom -> {
                                param.topMargin = SizeUtils.dp2px(0f)
                                layout.radius = SizeUtils.dp2px(10f)
                                layout.setHideRadiusSide(1)
                                helper.setGone(R.id.tv_line, false)
                            }
                            else -> {
                                param.topMargin = SizeUtils.dp2px(0f)
                                layout.radius = SizeUtils.dp2px(0f)
                                helper.setGone(R.id.tv_line, true)
                            }
                        }
                    }
                    layout.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                }catch (e:Exception){

                }


            }
            0 -> {
                /**
                 * 一级分类
                 */
                if (helper.itemViewType == 0) {
                    helper.setText(R.id.tv_i_r_c_p_title, item.name.toString())
                } else {
                    helper.setText(R.id.tv_i_r_c_p_title, item.name.toString())
                }
                // reward_num must parse as an Int or toInt throws, since this branch has no try.
                // Non-negative values get a "+" and red colour, and negatives keep their own sign
                // in grey. For example, "5" gives "+5天" and "-3" gives "-3天".
                if(checkNullOrEmptyReturn0(item.reward_num).toInt() >= 0){
                    helper.setTextColor(R.id.tv_i_r_c_p_day,SkinManager.get().getColor(R.color.color_F16E69))
                    helper.setText(R.id.tv_i_r_c_p_day,"+" + item.reward_num + "天")
                }else{
                    helper.setTextColor(R.id.tv_i_r_c_p_day,SkinManager.get().getColor(R.color.gray_999999))
                    helper.setText(R.id.tv_i_r_c_p_day,item.reward_num + "天")
                }

                // When expanded, the extra line is shown and the arrow is turned 180 degrees.
                if (item.isExpanded == true) {
                    helper.setGone(R.id.tv_line_temp, true)
                    tv_i_r_c_p_open.rotation = 180f
                } else {
                    helper.setGone(R.id.tv_line_temp, false)
                    tv_i_r_c_p_open.rotation = 0f
                }

                tv_i_r_c_p_open.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
                val layout = helper.itemView as XUILinearLayout
                // An expanded group uses side 3, matching the entry card drawn under it. A
                // collapsed group passes 0.
                if (item.isExpanded == true) {
                    layout.radius = SizeUtils.dp2px(10f)
                    layout.setHideRadiusSide(3)
                } else {
                    layout.radius = SizeUtils.dp2px(10f)
                    layout.setHideRadiusSide(0)
                }
            }
            // Binds exactly as type 0, so a change to one group branch must be copied to the
            // other.
            2 -> {
                /**
                 * 一级分类
                 */
                if (helper.itemViewType == 0) {
                    helper.setText(R.id.tv_i_r_c_p_title, item.name.toString())
                } else {
                    helper.setText(R.id.tv_i_r_c_p_title, item.name.toString())
                }

                if(checkNullOrEmptyReturn0(item.reward_num).toInt() >= 0){
                    helper.setTextColor(R.id.tv_i_r_c_p_day,SkinManager.get().getColor(R.color.color_F16E69))
                    helper.setText(R.id.tv_i_r_c_p_day,"+" + item.reward_num + "天")
                }else{
                    helper.setTextColor(R.id.tv_i_r_c_p_day,SkinManager.get().getColor(R.color.gray_999999))
                    helper.setText(R.id.tv_i_r_c_p_day,item.reward_num + "天")
                }

                if (item.isExpanded == true) {
                    helper.setGone(R.id.tv_line_temp, true)
                    tv_i_r_c_p_open.rotation = 180f
                } else {
                    helper.setGone(R.id.tv_line_temp, false)
                    tv_i_r_c_p_open.rotation = 0f
                }

                tv_i_r_c_p_open.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
                val layout = helper.itemView as XUILinearLayout
                if (item.isExpanded == true) {
                    layout.radius = SizeUtils.dp2px(10f)
                    layout.setHideRadiusSide(3)
                } else {
                    layout.radius = SizeUtils.dp2px(10f)
                    layout.setHideRadiusSide(0)
                }
            }
            else -> {
            }
        }
    }
}
