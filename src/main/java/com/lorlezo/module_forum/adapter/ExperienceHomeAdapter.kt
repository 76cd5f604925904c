/*
 * Shows experience categories as a sectioned list. Header rows use header_experience_home and show
 * only a title. Content rows use item_experience_home and show a title, the senior and experience
 * counts, and an icon loaded by Glide. Both bind paths leave a row unbound when its bean is null.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.forum.ExperienceClassifySection
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

class ExperienceHomeAdapter : BaseSectionQuickAdapter<ExperienceClassifySection, BaseViewHolder>
    (R.layout.header_experience_home, R.layout.item_experience_home) {
    override fun convertHeader(helper: BaseViewHolder, item: ExperienceClassifySection) {
        item.bean?.let {
            helper.setText(R.id.tv_title, it.title)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExperienceClassifySection) {
        item.bean?.let {
            holder.setText(R.id.tv_title, it.title)
            holder.setText(R.id.tv_study_num, "${it.senior_count}位学长学姐")
            holder.setText(R.id.tv_count,"${it.experience_count}条经验")
            // Loads img_url into riv_icon through the app's Glide module, with
            // GlideHelp.appLabelOptions applied and the adapter's own context.
            GlideApp.with(context)
                    .load(it.img_url)
                    .apply(GlideHelp.appLabelOptions())
                    .into(holder.getView<ImageView>(R.id.riv_icon))
        }
    }
}
