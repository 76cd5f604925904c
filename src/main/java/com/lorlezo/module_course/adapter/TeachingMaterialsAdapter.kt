/*
 * Binds each tutorial-notes item into a card showing its child notes, an optional web handout, an
 * exercise and timed assistant entries, all scaled by a shared font factor. One row, chosen by
 * currentIndex, is highlighted and expanded with play and add-note controls. changeCurrentIndex
 * and changePlayState update that state and rebind only the rows it affects. Clicks leave the
 * adapter through three optional callbacks, and edits from the nested note list are forwarded with
 * the parent row's data index. Recycled rows have their web view reset to a blank page.
 */
package com.lorlezo.module_course.adapter

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.tencent.smtt.sdk.WebView
import com.wind.me.xskinloader.SkinManager

class TeachingMaterialsAdapter : BaseQuickAdapter<TutorialNotesBean, BaseViewHolder>(R.layout.item_teaching_materials){

    /**
     * Receives the data index (layout position minus headers) of the highlighted row when its
     * add-note control is tapped.
     */
    private var addNoteClick :((Int) -> Unit)? = null
    fun setAddNoteListener(addNoteClick :((Int) -> Unit)? = null) {
        this.addNoteClick = addNoteClick
    }

    /**
     * Receives the parent row's data index plus the note id and content passed up from the nested
     * note adapter.
     */
    private var editNoteClick :((Int,String /*笔记id*/,String /*笔记内容*/) -> Unit)? = null
    fun setEditNoteListener(editNoteClick :((Int,String,String) -> Unit)? = null) {
        this.editNoteClick = editNoteClick
    }

    /**
     * Receives true when the button is tapped while playState is not 3, and false while it is 3.
     */
    private var playStateClick :((Boolean) -> Unit)? = null
    fun setPlayBtnClick(playStateClick :((Boolean) -> Unit)? = null){
        this.playStateClick = playStateClick
    }
    /**
     * Data index of the highlighted row, not a layout position; -1 means no row is highlighted.
     */
    private var currentIndex = -1
    // 3 = playing
    private var playState = 4
    /**
     * Multiplier on the base text sizes; setting it rebinds every row, e.g. 1.5 turns the 12 sp
     * texts into 18 sp.
     */
    private var fontSize = 1f
    fun setFontSize(fontSize:Float){
        this.fontSize = fontSize
        this.notifyDataSetChanged()
    }
    /**
     * Every text size is set on each bind because holders are reused and may still carry a size
     * from an earlier factor.
     */
    override fun convert(holder: BaseViewHolder, item: TutorialNotesBean) {
        holder.getView<TextView>(R.id.tv_child_note_title).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_question).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_answer).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_analysis).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_assistant_title).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_assistant).textSize = 12f * fontSize
        val layoutItem = holder.getView<XUILinearLayout>(R.id.layout_item)
        val llVideoBottom = holder.getView<LinearLayout>(R.id.ll_video_bottom)
        // Converts the layout position to a data index before comparing with currentIndex, e.g.
        // with one header, layout position 3 is index 2.
        if(currentIndex == holder.layoutPosition - headerLayoutCount){
            llVideoBottom.visible()
            layoutItem.setBorderColor(SkinManager.get().getColor(R.color.blue_3982f7))
            // The answer block and its divider hide only when both answer and analysis are null or
            // empty.
            holder.setGone(R.id.ll_answer, item.handout_txt?.question_answer.isNullOrEmpty() && item.handout_txt?.question_analysis.isNullOrEmpty())
            holder.setGone(R.id.tv_video_answer_line, item.handout_txt?.question_answer.isNullOrEmpty() && item.handout_txt?.question_analysis.isNullOrEmpty())
            // The label shows the pause text in state 3 and the play text in any other state.
            if(playState == 3){
                holder.setText(R.id.tv_video_play,"暂停")
            }else{
                holder.setText(R.id.tv_video_play,"播放")
            }
            holder.getView<LinearLayout>(R.id.ll_video_play).clickWithTrigger {
                playStateClick?.invoke(playState != 3)
            }

            holder.getView<LinearLayout>(R.id.ll_video_add_note).clickWithTrigger {
                addNoteClick?.invoke(holder.layoutPosition - headerLayoutCount)
            }
        }else{
            // Other rows must reset the border and hide the controls, since a reused holder may
            // have been highlighted before.
            layoutItem.setBorderColor(SkinManager.get().getColor(R.color.white_ffffff))
            llVideoBottom.gone()
        }


        holder.setGone(R.id.ll_video_note, item.note_list.isNullOrEmpty())
        holder.setGone(R.id.ll_video_web,item.handout_h5_url.isNullOrEmpty())
        holder.setGone(R.id.ll_video_question, item.handout_txt == null)
        holder.setGone(R.id.ll_video_assistant, item.assistant_list.isNullOrEmpty())
        //子笔记
        if(item.note_list.isNullOrEmpty().not()){
            // A new child adapter is built on each bind; the font factor is set before
            // setNewInstance so the first bind already uses it.
            holder.getView<RecyclerView>(R.id.rv_child_note).linear().adapter(TeachingMaterialsNoteAdapter().apply {
                this.setFontSize(fontSize)
                this.setNewInstance(item.note_list)
                this.setEditNoteListener { noteId, content ->
                    this@TeachingMaterialsAdapter.editNoteClick?.invoke(holder.layoutPosition - headerLayoutCount,noteId, content)
                }
            })
        }

        if(item.handout_h5_url.isNullOrEmpty().not()){
            holder.getView<WebView>(R.id.wv_materials).loadUrl(item.handout_h5_url)
        }

        //课堂习题
        if(item.handout_txt != null){
            holder.setText(R.id.tv_video_question, item.handout_txt?.question_title)
            holder.setText(R.id.tv_video_answer, item.handout_txt?.question_answer)
            holder.setText(R.id.tv_video_analysis, item.handout_txt?.question_analysis)
        }

        //课堂辅助
        if(item.assistant_list.isNullOrEmpty().not()){
            val tvVideoAssistant = holder.getView<TextView>(R.id.tv_video_assistant)
            val builder = SpanUtils()
            // Each entry becomes an underlined, skin-blue time label followed by its content and a
            // line break; the time value is multiplied by 1000 before TimeUtil.timeParse1, e.g. 90
            // becomes 90000.
            item.assistant_list.forEachIndexed { index, assistant ->
                builder.append(" "+TimeUtil.timeParse1(assistant.vod_time.checkNullOrEmptyReturn0().toLong() * 1000) +" ")
                        .setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                                ds.color = SkinManager.get().getColor(R.color.blue_3982f7)
                            }
                        })
                        .append(assistant.content)
                        .append("\n")
            }
            tvVideoAssistant.text = builder.create()
            // LinkMovementMethod is needed for the ClickableSpan in this text to receive taps.
            tvVideoAssistant.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Rebinds both the old and the new highlighted rows, adding headerLayoutCount to turn data
     * indices into adapter positions; -1 on either side skips that refresh.
     */
    fun changeCurrentIndex(index:Int){
        val oldCurrent = currentIndex
        currentIndex = index
        if(oldCurrent != -1){
            notifyItemChanged(oldCurrent+headerLayoutCount)
        }
        if(currentIndex != -1){
            notifyItemChanged(currentIndex+headerLayoutCount)
        }
    }

    fun getCurrentIndex():Int{
        return currentIndex
    }

    /**
     * Stores the new state and rebinds only the highlighted row, since only that row shows the
     * play label.
     */
    fun changePlayState(state: Int){
        playState = state
        if(currentIndex != -1){
            notifyItemChanged(currentIndex+headerLayoutCount)
        }
    }

    /**
     * Loading about:blank clears the handout page from a reused holder; any exception from the
     * lookup or the load is swallowed so super.onViewRecycled still runs.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        try {
            val webView = holder.getView<WebView>(R.id.wv_materials)
            webView.loadUrl("about:blank")
        } catch (ex: Exception) {

        }
        super.onViewRecycled(holder)
    }
}
