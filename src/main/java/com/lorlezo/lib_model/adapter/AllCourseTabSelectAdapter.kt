/*
 * Renders course category tabs as chips. The chip at currentIndex is drawn with white text on the
 * selected background shape, and the rest get grey text on the plain shape. Both are applied
 * through SkinManager so they follow the active skin.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 *
 * @description 所有课程tab选择
 *
 */
class AllCourseTabSelectAdapter : BaseQuickAdapter<CourseHomeTabBean, BaseViewHolder>(R.layout.item_course_tab_select) {


    /**
     * Starts at 0, so the first tab shows as selected before any call.
     */
    private var currentIndex = 0

    override fun convert(holder: BaseViewHolder, item: CourseHomeTabBean) {
        holder.getView<TextView>(R.id.tv_title).text = item.title ?: "未知"
        if (currentIndex == holder.layoutPosition) {
            SkinManager.get()
                .setTextViewColor(holder.getView(R.id.tv_title), R.color.white_ffffff)
            SkinManager.get()
                .setViewBackground(holder.getView(R.id.item_layout), R.drawable.shape_3982f7_radius_7)
        } else {
            SkinManager.get()
                .setTextViewColor(holder.getView(R.id.tv_title), R.color.color_999999)
            SkinManager.get()
                .setViewBackground(holder.getView(R.id.item_layout), R.drawable.shape_f6f6f6_radius_7)
        }
    }

    /**
     * Only stores the index and does not rebind rows, so the caller has to notify the adapter for
     * the highlight to move.
     */
    fun setCurrentTabId(index: Int) {
        currentIndex = index
    }

}
