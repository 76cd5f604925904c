/*
 * Binds home page course rows: the title, then either a live label for is_course "2" items or a
 * description of hour_tags and red_explain for the others, and a study sheet button driven by
 * sheet_muster_id. Row taps reach mItemClickListener only while UserUtils.isLogin() is true, and
 * study sheet taps go to the callback from setStudySheetClickListener. The item may be null; safe
 * calls keep the bind running, and the click handlers then do nothing.
 */
package com.lorlezo.module_course.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseHomePageVideoAdapter : BaseQuickAdapter<CourseClassBean, BaseViewHolder>(R.layout.item_course_home_page){

    fun setItemClickListener(lis: ((CourseClassBean) -> Unit)?) {
        mItemClickListener = lis
    }

    var mItemClickListener: ((CourseClassBean) -> Unit)? = null

    fun setStudySheetClickListener(lis: ((CourseClassBean) -> Unit)?) {
        toGoStudySheetClick = lis
    }

    private var toGoStudySheetClick: ((CourseClassBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: CourseClassBean?) {
        helper.setText(R.id.tv_title, item?.title)
        helper.setGone(R.id.tv_study_class_history, false)
        helper.getView<TextView>(R.id.tv_title).requestLayout()
        if (item?.is_course == "2") {
            helper.setGone(R.id.tv_live_label, true)
            // Live items get an empty hours text so a recycled row does not keep another item's
            // description.
            helper.setText(R.id.tv_study_class_hours, "")
        } else {
            helper.setGone(R.id.tv_live_label, false)
            val textStr = SpanUtils()
            item?.let {
                if (it.hour_tags.checkNotEmpty()) {
                    textStr.append(it.hour_tags).append(" ")
                }
                if (it.red_explain.checkNotEmpty()) {
                    // setForegroundColor tints only the red_explain segment just appended.
                    textStr.append(it.red_explain).setForegroundColor(mContext.resources.getColor(R.color.color_c59b5b))
                }
            }

            helper.setText(R.id.tv_study_class_hours, textStr.create())
        }

        // Only a sheet_muster_id that checkNullOrEmptyReturn0 turns into "0" takes the else
        // branch.
        if (item?.sheet_muster_id.checkNullOrEmptyReturn0() != "0") {
            helper.getView<XUILinearLayout>(R.id.xll_m_c_study_sheet).setBorderColor(SkinManager.get().getColor(R.color.color_fb8019))
            helper.setGone(R.id.xll_m_c_study_sheet, true)
        } else {
            helper.setGone(R.id.xll_m_c_study_sheet, false)
        }
        helper.getView<XUILinearLayout>(R.id.xll_m_c_study_sheet).clickWithTrigger {
            item?.let {
                toGoStudySheetClick?.invoke(it)
            }
        }
        helper.itemView.clickWithTrigger {
            item?.let {
                // Logged-out taps are dropped without invoking any callback.
                if (!UserUtils.isLogin()) {
                    // 未登录
                    return@clickWithTrigger
                }
                mItemClickListener?.invoke(it)
            }

        }
    }

}
