/*
 * Shows ranking groups as cards, each with a category title, a header image and a nested list of
 * up to five ranked users. convert styles the card from the group's type, then builds a fresh
 * inner adapter over the group's childList. That inner adapter marks the first three rows with
 * medal images and coloured avatar borders, and adds a unit suffix to each count that depends on
 * the outer type. The last card is given extra bottom margin so it fills the rest of the list's
 * height. Taps on the card's detail area go to the goToRankDetails callback.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.AppAllRankGroupBean
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.collections.lastIndex

class RankTotalAdapter : BaseQuickAdapter<AppAllRankGroupBean, BaseViewHolder>(R.layout.adapter_rank_total) {
    /**
     * Called with the tapped group from the detail area's click handler. It is null until a caller
     * sets it, so taps do nothing before then.
     */
    var goToRankDetails:((AppAllRankGroupBean)->Unit)?= null
    override fun convert(holder: BaseViewHolder, item: AppAllRankGroupBean?) {
        // The border colour is read from SkinManager on every bind rather than fixed in the
        // layout, so each bind picks up the colour of the current skin.
        holder.getView<XUILinearLayout>(R.id.xll_layout).setBorderColor(SkinManager.get().getColor(R.color.color_FFC9AE))
        // Types 1 to 6 each pick a title and a matching top image. A null item or any other type
        // falls back to the type 1 look.
        when (item?.type) {
            1 -> {
                holder.setText(R.id.tv_r_t_type_name, "刷题量")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_1))
            }
            2 -> {
                holder.setText(R.id.tv_r_t_type_name, "发帖量")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_2))
            }
            3 -> {
                holder.setText(R.id.tv_r_t_type_name, "评论数")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_3))
            }
            4 -> {
                holder.setText(R.id.tv_r_t_type_name, "获赞数")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_4))
            }
            5 -> {
                holder.setText(R.id.tv_r_t_type_name, "累计活跃")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_5))
            }
            6 -> {
                holder.setText(R.id.tv_r_t_type_name, "连续活跃")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_6))
            }
            else -> {
                holder.setText(R.id.tv_r_t_type_name, "刷题量")
                holder.getView<ImageView>(R.id.iv_r_t_top)
                    .setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_t_rank_top_1))
            }
        }
        // A new inner adapter is built on every bind, so rows from a recycled card never leak into
        // the next group.
        holder.getView<RecyclerView>(R.id.rv_r_t_person).linear().adapter(object :
            BaseQuickAdapter<ItemRankBean, BaseViewHolder>(R.layout.adapter_rank_person) {
            // Only the top five entries of each group are shown
            override fun getItemCount(): Int {
                // getItemCount is capped even though setNewData receives the whole childList. With
                // 8 children the count is 5, and rows 5 to 7 are never bound.
                return  if (item!=null && item.childList!=null) {
                    Math.min(5,item.childList!!.size)
                }else{
                    0
                }
            }

            override fun convert(holder: BaseViewHolder, itemRank: ItemRankBean?) {
                // Positions 0, 1 and 2 get a medal background and their own border colour, and
                // their numeric rank text is hidden. In BaseViewHolder the boolean passed to
                // setGone means visible, so false hides the view.
                if (holder.layoutPosition == 0) {
                    val ivBg:ImageView = holder.getView(R.id.iv_rank_num_bg)
                    ivBg.setBackground((SkinManager.get().getDrawable(R.drawable.ic_rank_num_1)))
                    ivBg.visible()
                    holder.setGone(R.id.tv_rank_num,false)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.color_ff6436))
                } else if (holder.layoutPosition == 1) {
                    val ivBg:ImageView = holder.getView(R.id.iv_rank_num_bg)
                    ivBg.setBackground((SkinManager.get().getDrawable(R.drawable.ic_rank_num_2)))
                    ivBg.visible()
                    holder.setGone(R.id.tv_rank_num,false)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.color_ff8737))
                } else if (holder.layoutPosition == 2) {
                    val ivBg:ImageView = holder.getView(R.id.iv_rank_num_bg)
                    ivBg.setBackground((SkinManager.get().getDrawable(R.drawable.ic_rank_num_3)))
                    ivBg.visible()
                    holder.setGone(R.id.tv_rank_num,false)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.color_FFAD3B))
                } else {
                    // Rows from position 3 on hide the medal image and show the rank text instead.
                    // This branch resets both views, which matters because inner holders are
                    // recycled.
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                    holder.getView<View>(R.id.iv_rank_num_bg).gone()
                    holder.setGone(R.id.tv_rank_num,true)
                }
                // The rank text is set on every row, including the top three where it is hidden.
                holder.setText(R.id.tv_rank_num, checkNullOrEmptyReturn0(itemRank?.rank))
                GlideApp.with(mContext).load(itemRank?.avatar)
                    .apply(GlideHelp.userIconOptions())
                    .into(holder.getView<ImageView>(R.id.civ_rank_user_icon))
                // The nickname goes through emptyWithDefault with "" as the default.
                holder.setText(R.id.tv_rank_user_name, emptyWithDefault(itemRank?.nickname, ""))
                // The suffix follows the outer group's type: 道 for type 1, 条 for types 2 to 4, 天
                // for types 5 and 6, and no suffix for any other type. This differs from the title
                // fallback, which treats unknown types as type 1.
                if(item?.type == 1){
                    holder.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(itemRank?.field_count) + "道")
                }else if(item?.type == 2||item?.type == 3||item?.type == 4){
                    holder.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(itemRank?.field_count) + "条")
                }else if(item?.type == 5||item?.type == 6){
                    holder.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(itemRank?.field_count) + "天")
                }else{
                    holder.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(itemRank?.field_count))
                }
                // Compared against the shown row count, so the last shown row hides its line.
                if (holder.adapterPosition == itemCount - 1) {
                    holder.setGone(R.id.tv_rank_bottom_line, false)
                } else {
                    holder.setGone(R.id.tv_rank_bottom_line, true)
                }
            }

        }.apply {
            // setNewData receives null when item is null. The getItemCount override then reports 0
            // rows.
            this.setNewData(item?.childList)
        })
        // The last item gets a bottom margin filling the remaining list height
        val param = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Here itemCount is the outer adapter's count. The layoutPosition > 0 check means a list
        // with a single card never gets the filler margin.
        if (holder.layoutPosition == itemCount - 1 && holder.layoutPosition > 0) {
            // Measuring with an exact width and an unspecified height gives the card's natural
            // height. The margin is not part of that measurement, so the result does not depend on
            // a margin set earlier.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.width,View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
            val count = recyclerView.height
            val bottomH = holder.itemView.measuredHeight
            if(count > bottomH){
                // For example, a list 1200 px high with a card measuring 400 px gives a margin of
                // 800. If the card is taller than the list, the margin is 0.
                param.bottomMargin = count - bottomH
            }else{
                param.bottomMargin = 0
            }
        } else {
            // Every other card has its margin reset to 0, because a recycled holder may still
            // carry the filler margin from an earlier bind.
            param.bottomMargin = 0
        }
        // The params are assigned back so the changed margin takes effect on the next layout.
        holder.itemView.layoutParams = param
        holder.getView<LinearLayout>(R.id.ll_r_t_detail).clickWithTrigger {
            // The callback takes a non-null group, so a null item is never passed on.
            if(item!=null){
                goToRankDetails?.invoke(item)
            }
        }
    }
}
