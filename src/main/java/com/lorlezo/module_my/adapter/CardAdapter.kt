/*
 * Binds MySubjectToLessonVo cards. Each card's width depends on how many items the adapter holds.
 * A tap opens the shop detail screen. The item's type picks a skinned background and icon, and a
 * pay button shows only for unpaid items.
 */
package com.lorlezo.module_my.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.personal.MySubjectToLessonVo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class CardAdapter : BaseQuickAdapter<MySubjectToLessonVo, BaseViewHolder>(R.layout.item_my_home_card) {

    override fun convert(p0: BaseViewHolder, p1: MySubjectToLessonVo?) {

        //解决Item的宽度自适应
        val layoutParams = p0.itemView.layoutParams
        // itemCount is read on every bind, so a card that was bound while the list held one item
        // keeps full width until it is bound again.
        if (itemCount == 1) {
            //只有1个Item的时候和父布局一样宽
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // A fixed width of three quarters of 325dp lets the next card peek in. For example, if
            // dp2px gives 650 px, then 650 * 3 / 4.0 = 487.5, which truncates to 487.
            layoutParams.width = (SizeUtils.dp2px(325f) * 3 / 4.0).toInt()
        }
        p0.itemView.layoutParams = layoutParams

        p0.itemView.clickWithTrigger {
            // The second argument is always 1. App id and type come from the detailAppId and
            // detailAppType extensions called on an empty string; service_id may be null.
            ARouterUtils.goToShopDetailActivity(p1?.service_id, 1,"".detailAppId(),"".detailAppType(),mContext)
        }
        val background: Int
        val icon: Int
        // Only the exact string "2" selects the first gradient and icon pair; any other type, or a
        // null item, gets the second pair.
        if (p1?.type == "2") {
            background = R.drawable.shape_gradient_subject_one
            icon = R.drawable.personal_quantitong
        } else {
            background = R.drawable.shape_gradient_subject_two
            icon = R.drawable.personal_tiketong
        }
        // Both the icon and the background go through SkinManager, so they follow the active skin
        // and not the raw resources.
        p0.setImageDrawable(R.id.iv_subject, SkinManager.get().getDrawable(icon))

        SkinManager.get().setViewBackground(p0.getView(R.id.ll_examination_key), background)
        p0.setText(
            R.id.tv_subject_content,
            p1?.head_title
        )

        // The pay button is visible only when is_pay equals "0"; null or any other value hides it.
        p0.setVisible(
            R.id.btn_go_pay,
            p1?.is_pay == "0"
        )
    }
}
