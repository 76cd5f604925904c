package com.lorlezo.lib_model.widget.highlight_text

/**
 * Hears a HighLightTextView's menu: a range was highlighted or un-highlighted (with the whole
 * list as it now is), and the highlights have been drawn.
 */
interface OnMenuClickListener {
    fun onHighLight(type: Int, selectDataList: MutableList<SelectData>?)
    fun onCancelHighLight(type: Int, selectDataList: MutableList<SelectData>?)
    fun addHighLightFinish()
}
