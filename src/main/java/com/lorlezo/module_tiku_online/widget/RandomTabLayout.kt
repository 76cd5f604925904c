package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.util.AttributeSet
import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab
import com.lorlezo.lib_model.widget.SlidingTabLayout2

/**
 * The tab row of the random-practice screen (ctl_tab_top): one tab per question tab, titled by its rand_title.
 */
class RandomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SlidingTabLayout2(context, attrs) {
    fun setNewData(tabs: ArrayList<RandomQuestionTab>) {
        setNewData(tabs.map { it.rand_title })
    }
}
