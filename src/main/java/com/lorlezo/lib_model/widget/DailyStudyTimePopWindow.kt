package com.lorlezo.lib_model.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R
import razerdp.basepopup.BasePopupWindow

/** A small bubble under an info mark that explains how a study figure is counted. */
class DailyStudyTimePopWindow(context: Context) : BasePopupWindow(context) {

    override fun onCreateContentView(): View = createPopupById(R.layout.pop_daily_study_time)

    /** Shows the bubble at [anchor] with [text] instead of the default explanation. */
    fun showPopupWindow(anchor: View, text: String) {
        findViewById<TextView>(R.id.tv_content)?.text = text
        showPopupWindow(anchor)
    }
}
