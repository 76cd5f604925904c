package com.lorlezo.lib_model.widget.text_select

/** Hears the text chosen with a SelectTextView's "抄笔记" (take a note) item. */
fun interface OnSelectListener {
    fun onTextSelected(content: String?)
}
