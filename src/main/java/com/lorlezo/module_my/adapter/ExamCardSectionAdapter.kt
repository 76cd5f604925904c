/*
 * Section adapter for the about page. Header rows show a section title. Item rows show a contact
 * entry with a label, a number and an icon chosen by service type.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.lorlezo.lib_model.bean.personal.UserAboutSection
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class ExamCardSectionAdapter :
        BaseSectionQuickAdapter<UserAboutSection, BaseViewHolder>(R.layout.item_about_head,
                R.layout.adapter_about_item, arrayListOf()) {
    override fun convertHeader(helper: BaseViewHolder, item: UserAboutSection) {
        helper.setText(R.id.tv_title, item.title)
    }

    override fun convert(holder: BaseViewHolder, item: UserAboutSection) {
        var qq = item.t
        // Item rows whose t is null are left unbound.
        if (qq != null) {
            holder.setText(R.id.qq_group_text, qq.qq_key)
            holder.setText(R.id.qq_group_number_text, qq.qq_num)
            // service_type is compared as a string: 1 picks the qq icon, 2 the wx icon and 3 the
            // phone icon. Any other value leaves whatever image the view already had.
            when (qq.service_type) {
                "1" -> {///1:qq,2:wx,3:phone
                    holder.getView<ImageView>(R.id.iv_qq_img).setImageResource(R.drawable.icon_about_us_qq)
                }
                "2" -> {///1:qq,2:wx,3:phone
                    holder.getView<ImageView>(R.id.iv_qq_img).setImageResource(R.drawable.icon_about_us_wx)
                }
                "3" -> {///1:qq,2:wx,3:phone
                    holder.getView<ImageView>(R.id.iv_qq_img).setImageResource(R.drawable.icon_about_us_phone)
                }
                else -> {
                }
            }
        }

    }
}
