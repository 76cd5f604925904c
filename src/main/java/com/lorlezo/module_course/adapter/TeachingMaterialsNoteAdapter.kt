/*
 * Binds one parent row's notes into a list, each showing an underlined time label followed by the
 * note text, plus an edit control. The font factor is stored without rebinding, so it must be set
 * before the data is supplied. Edit taps pass the note's id and content to the listener.
 */
package com.lorlezo.module_course.adapter

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class TeachingMaterialsNoteAdapter : BaseQuickAdapter<CourseNotes, BaseViewHolder>(R.layout.item_teaching_materials_note){

    private var editNoteClick :((String /*笔记id*/,String /*笔记内容*/) -> Unit)? = null
    fun setEditNoteListener(editNoteClick :((String,String) -> Unit)? = null) {
        this.editNoteClick = editNoteClick
    }

    private var fontSize = 1f
    fun setFontSize(fontSize:Float){
        this.fontSize = fontSize
    }
    /**
     * Content uses 12 sp and the edit label 13 sp, both times the factor, e.g. 1.5 gives 18 and
     * 19.5.
     */
    override fun convert(holder: BaseViewHolder, item: CourseNotes) {
        holder.getView<TextView>(R.id.tv_c_n_content).textSize = 12f * fontSize + 0f
        holder.getView<TextView>(R.id.tv_c_n_edit).textSize = 13f * fontSize
        val tvVideoNote = holder.getView<TextView>(R.id.tv_c_n_content)
        val builder = SpanUtils()

        // The time value is multiplied by 1000 before TimeUtil.timeParse1 formats it, e.g. 30
        // becomes 30000.
        builder.append(" "+TimeUtil.timeParse1(item.vod_time.checkNullOrEmptyReturn0().toLong() * 1000) +" ")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                        ds.color = SkinManager.get().getColor(R.color.blue_3982f7)
                    }
                })
                .append(item.content)

        tvVideoNote.text = builder.create()
        // Required for the ClickableSpan on the time label to receive taps.
        tvVideoNote.movementMethod = LinkMovementMethod.getInstance()

        holder.getView<TextView>(R.id.tv_c_n_edit).clickWithTrigger {
            editNoteClick?.invoke(item.id,item.content)
        }
    }
}
