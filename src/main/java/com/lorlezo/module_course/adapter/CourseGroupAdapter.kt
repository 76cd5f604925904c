/*
 * Binds course group rows: the title, a description built from hour_tags and red_explain, a price
 * with an optional free-unlock button or a status button, and a study sheet button. Which views
 * are flagged is decided per item from is_unlock, is_course, is_free_button and sheet_muster_id.
 * Taps on the status and study sheet buttons go to the callbacks from setGoVideoClick and
 * setStudySheetClickListener, each receiving the bound item.
 */
package com.lorlezo.module_course.adapter

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseGroupAdapter : BaseQuickAdapter<CourseClassBean, BaseViewHolder>(R.layout.item_course_group) {
    fun setGoVideoClick(click: ((CourseClassBean) -> Unit)?) {
        goToVideoList = click
    }
    private var goToVideoList: ((CourseClassBean) -> Unit)? = null

    fun setStudySheetClickListener(lis: ((CourseClassBean) -> Unit)?) {
        toGoStudySheetClick = lis
    }

    private var toGoStudySheetClick: ((CourseClassBean)->Unit)? = null

    override fun convert(holder: BaseViewHolder, item: CourseClassBean) {
        holder.setText(R.id.tv_a_c_g_name, item.title)
        // hour_tags is followed by a space, and only red_explain is tinted, because
        // setForegroundColor styles the segment appended just before it.
        val textStr = SpanUtils()

        if (item.hour_tags.checkNotEmpty()) {
            textStr.append(item.hour_tags).append(" ")
        }
        if (item.red_explain.checkNotEmpty()) {
            textStr.append(item.red_explain).setForegroundColor(SkinManager.get().getColor(R.color.color_c59b5b))
        }
        holder.setText(R.id.tv_a_c_g_des, textStr.create())
        // An item counts as unlocked only when is_unlock is "1" and is_course is not "2"; the same
        // test gates the study sheet button below.
        if (item.is_unlock == "1" && item.is_course != "2") {
            holder.setGone(R.id.tv_a_c_g_price, true)
            holder.setGone(R.id.xll_a_c_g_status, false)
            holder.setGone(R.id.ll_a_c_g_free_unlock, true)

        } else {
            // goods_price goes through emptyWithDefault with "¥0" before FormatUtils formats it.
            holder.setText(R.id.tv_a_c_g_price, FormatUtils.formatPrice(item.goods_price.emptyWithDefault("¥0")))
            holder.setGone(R.id.tv_a_c_g_price, false)
            holder.setGone(R.id.xll_a_c_g_status, true)

            // The free-unlock button also needs is_free_button to be "1", with the same is_course
            // exclusion.
            if (item.is_free_button == "1" && item.is_course != "2") {
                holder.setGone(R.id.ll_a_c_g_free_unlock, false)

            } else {
                holder.setGone(R.id.ll_a_c_g_free_unlock, true)

            }
        }
        holder.getView<XUILinearLayout>(R.id.xll_a_c_g_status).clickWithTrigger {
            goToVideoList?.invoke(item)
        }
        // The study sheet button needs a sheet_muster_id that checkNullOrEmptyReturn0 does not
        // turn into "0" and an unlocked item; its border color is set just before it is flagged.
        if (item.sheet_muster_id.checkNullOrEmptyReturn0() != "0") {
            if (item.is_unlock == "1" && item.is_course != "2") {
                holder.getView<XUILinearLayout>(R.id.xll_a_c_g_study_sheet).setBorderColor(SkinManager.get().getColor(R.color.color_fb8019))
                holder.setGone(R.id.xll_a_c_g_study_sheet, false)
            } else {
                holder.setGone(R.id.xll_a_c_g_study_sheet, true)
            }
        } else {
            holder.setGone(R.id.xll_a_c_g_study_sheet, true)
        }

        holder.getView<XUILinearLayout>(R.id.xll_a_c_g_study_sheet).clickWithTrigger {
            toGoStudySheetClick?.invoke(item)
        }
    }
}
