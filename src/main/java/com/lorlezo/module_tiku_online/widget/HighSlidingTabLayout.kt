package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.util.AttributeSet
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.lib_model.widget.SlidingTabLayout2

/**
 * The tab rows of the study-plan calendar (hstl_tab: months, hstl_day_tab: days). A SlidingTabLayout2
 * without a pager whose titles come from the plan's beans; the day equal to today reads "今天".
 */
class HighSlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SlidingTabLayout2(context, attrs, defStyleAttr) {

    fun setNewData(months: ArrayList<HighMonthsBean>) {
        setNewData(months.map { "${it.year}年${it.month}月" })
    }

    /** today: "yyyy.MM.dd", the form of HighClassPanGroupBean.timeStr */
    fun setNewData(days: ArrayList<HighClassPanGroupBean>, today: String) {
        setNewData(days.map { if (it.timeStr == today) "今天" else "${it.day}日" })
    }
}
