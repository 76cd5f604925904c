/*
 * Binds reward-center entries into list rows. Each row gets a status badge picked by whether
 * status equals "1", a title led by a prize icon, and a description that ends in a small arrow
 * icon. The description shows the reward expiry date in a highlight color, or an invitation text
 * when there is no date. Drawables and colors come from SkinManager, so they follow the active
 * skin. getItemCount can cap the rows through maxShowCount while still counting footers.
 */
package com.lorlezo.module_my.adapter

import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class RewardCenterListAdapter : BaseQuickAdapter<ItemRewardCenterList, BaseViewHolder>(R.layout.item_reward_center_list) {

    // Limits the number of shown items when > -1
    var maxShowCount = -1

    override fun convert(holder: BaseViewHolder, item: ItemRewardCenterList) {
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        if (item.status == "1") {
            tvStatus.background = SkinManager.get().getDrawable(R.drawable.shape_r_c_i_s_bg)
            tvStatus.text = "正在进行"
        } else {
            tvStatus.background = SkinManager.get().getDrawable(R.drawable.shape_r_c_i_s_n_bg)
            tvStatus.text = "活动已结束"
        }
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val span = SpanUtils()
        val jiang = SkinManager.get().getDrawable(R.drawable.ic_jiangpin)
        // An ImageSpan draws with its drawable's bounds, so the icon is sized here to 16x17 dp
        // before it is wrapped.
        jiang.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(17f))
        val imageSpan = CenterImageSpan(jiang, 1)
        // The leading space is the placeholder character that setSpans puts the image span over.
        span.append(" ")
            .setSpans(imageSpan)
            .append(" 活动奖品：").append(item.title)
        tvTitle.text = span.create()


        val spanDes = SpanUtils()

        // A null or empty expire_time falls to the invitation text, so no date label is shown
        // without a date.
        if (item.expire_time.isNullOrEmpty().not()) {
            spanDes.append("我的奖励到期时间：")
                .append(item.expire_time + " ")
                .setForegroundColor(SkinManager.get().getColor(R.color.color_e85b46))
        } else {
            spanDes.append("快来参加活动领取奖励吧 ")
        }
        val right = SkinManager.get().getDrawable(R.drawable.ico_right)
        right.setBounds(0, 0, SizeUtils.dp2px(4f), SizeUtils.dp2px(8f))
        val imageSpanRight = CenterImageSpan(right, 1)
        // The arrow gets its own space placeholder in the same way as the prize icon, at 4x8 dp.
        spanDes.append(" ").setSpans(imageSpanRight)
        holder.getView<TextView>(R.id.tv_des).text = spanDes.create()

    }

    override fun getItemCount(): Int {
        // With maxShowCount 3, at least three items and one footer this reports 4 rows. At -1 the base count is used.
        if (maxShowCount > -1) {
            return maxShowCount.coerceAtMost(data.size) + footerLayoutCount
        }
        return super.getItemCount()
    }
}
