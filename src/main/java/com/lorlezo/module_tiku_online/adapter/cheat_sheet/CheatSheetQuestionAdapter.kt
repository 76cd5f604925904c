/*
 * Renders cheat-sheet question rows: an optional title, a content line built from the bean's
 * marked-up title with answers filled in, and an optional image. The content text is built by
 * nested splitting: getSpanB splits on %B, each piece goes to getSpanC1, then getSpanC2, then
 * getSpanCZ, and all of them append into one SpanUtils. convert then adds a note icon, a trailing
 * space, the play highlight and the underline to that text. Font size and spacing are read from
 * TiKuOnLineHelper when the adapter is built and again in the change methods, which rebind every
 * row. The host registers the click and long-press callbacks.
 */
package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TextViewSpanClickableMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class CheatSheetQuestionAdapter:BaseQuickAdapter<CSQuestionBean, BaseViewHolder>(
    R.layout.item_cheat_sheet_question){
    /**
     * Called with the tapped %Z answer text and the bean's tab_key passed through emptyWithDefault
     * with "chapter".
     */
    private var realClickLis:((String,String) -> Unit)? = null
    private var contentLongClickLis:((CSQuestionBean,Int) -> Unit)? = null
    private var ideasClickLis:((CSQuestionBean,Int) -> Unit)? = null
    private var fontSize = 1f
    private var fontSpacing = 1f
    /**
     * Data index of the row to highlight in convert; -1 matches no data row.
     */
    private var playIndex : Int = -1

    init {
        fontSize = TiKuOnLineHelper.realFontSize
        fontSpacing = TiKuOnLineHelper.fontSpacing
    }

    fun setRealClick(lis:((String,String)->Unit)?){
        realClickLis = lis
    }

    fun setLongClickListener(lis:((CSQuestionBean,Int)->Unit)?){
        contentLongClickLis = lis
    }

    fun setIdeasClickListener(lis:((CSQuestionBean,Int)->Unit)?){
        ideasClickLis = lis
    }

    fun changeFontSize() {
        fontSize = TiKuOnLineHelper.realFontSize
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so rows that are already bound keep their old highlight until
     * they are rebound.
     */
    fun setPlayIndex(index: Int){
        this.playIndex = index
    }

    fun changeFontSpacing() {
        fontSpacing = TiKuOnLineHelper.fontSpacing
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CSQuestionBean) {
        holder.getView<TextView>(R.id.tv_i_c_s_q_title).textSize = 19f * fontSize
        holder.getView<TextView>(R.id.tv_i_c_s_q_content).textSize = 16f * fontSize
        holder.getView<TextView>(R.id.tv_i_c_s_q_content).setLineSpacing(0f,fontSpacing)
        holder.setGone(R.id.tv_i_c_s_q_title,item.exam_title.isNullOrEmpty())
        holder.setText(R.id.tv_i_c_s_q_title,item.exam_title)
        val textView : TextView = holder.getView(R.id.tv_i_c_s_q_content)
        val spanUtils: SpanUtils = getSpanB(item)
        val builder: SpannableStringBuilder = spanUtils.create()
        // The note icon uses the last of two appended spaces: the image span and the click span
        // cover only that last character, so only the icon opens ideasClickLis.
        if (item.is_note == "1") {
            val dra = SkinManagerUtils.getDrawable(textView.context, R.drawable.ic_tag_3)
            dra.setBounds(0, 0, dra.intrinsicWidth, dra.intrinsicHeight)
            val imageSpan = CenterImageSpan(dra,1)
            builder.append("  ")
            builder.setSpan(imageSpan, builder.length - 1, builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The position is read at tap time and headers are subtracted, so the callback
                    // gets the index into the data list, not the adapter position.
                    ideasClickLis?.invoke(item,holder.layoutPosition - headerLayoutCount)
                }
            }, builder.length - 1, builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // This trailing space is left out of the background and underline spans below, which end
        // at length - 1. For example, "ab" with a note becomes "ab" plus two spaces plus one
        // space, length 5, and both spans cover indices 0 to 4, which includes the icon but not
        // the final space.
        builder.append(" ")
        if (playIndex == holder.layoutPosition - headerLayoutCount){
            builder.setSpan(BackgroundColorSpan(SkinManager.get().getColor(R.color.color_3373A9FF)),
                0, builder.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        if (item.is_my_scribe == "1") {
            builder.setSpan(UnderlineSpan(), 0, builder.length - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        textView.text = builder
        textView.movementMethod = TextViewSpanClickableMovementMethod.getInstance()
        // Returning true consumes the long press, even when no listener is set.
        textView.setOnLongClickListener {
            contentLongClickLis?.invoke(item,holder.layoutPosition - headerLayoutCount)
            return@setOnLongClickListener true
        }
        val imgView = holder.getView<ImageView>(R.id.tv_i_c_s_q_img)
        val imgUrl = item.title_img
        if (imgUrl.isNullOrEmpty()) {
            imgView.gone()
        } else {
            // When the title is present, the image is loaded through Glide, resized to screen
            // width minus 40dp by 100dp, with the same placeholder shown while loading and on
            // error. Otherwise the load extension is used.
            if (!item.title.isNullOrEmpty()) {
                GlideApp.with(imgView.context).load(imgUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .override(
                                ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),
                                SizeUtils.dp2px(100f)
                            )
                    )
                    .into(imgView)
            } else {
                imgView.load(imgUrl)
            }
            imgView.visible()
            imgView.applyNightMode()
            // Tapping the image opens a preview of the same URL.
            imgView.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(imgView.context, it, imgUrl)
            }
        }
    }

    // Title markers: %B bold, %C1 / %C2 colored, %Z clickable answers from blanks_answer
    private fun getSpanB(bean: CSQuestionBean): SpanUtils {
        val b_spans = SpanUtils()
        // A null title gives an empty builder, so the content holds only the spaces that convert
        // appends.
        val b_str = bean.title?.split("%B") ?: return b_spans
        b_str.forEachIndexed { b_index, b_split_str ->
            getSpanC1(b_split_str,bean,b_spans)
            // An answer is inserted after every piece except the last, that is, where each %B was.
            // For example, "a%Bb%Bc" splits into 3 pieces and gets B[0] after "a" and B[1] after
            // "b". If there are too few answers, or no "B" list at all, the marker is simply
            // dropped.
            if (b_index != b_str.size-1){
                val answers = bean.blanks_answer?.get("B")
                if (null != answers
                    && answers.size > b_index){
                    // A null answer entry is appended as an empty string, and the bold style still
                    // applies to it.
                    b_spans.append(answers[b_index]?:"").setBold()
                }
            }
        }
        return b_spans
    }

    /**
     * Each %B piece is split on its own, so the C1 index starts again at 0 in every piece. For
     * example, "x%C1y%Bz%C1w" uses C1[0] twice.
     */
    private fun getSpanC1(str: String,bean: CSQuestionBean,span:SpanUtils) {
        val c1_str = str.split("%C1")
        c1_str.forEachIndexed { c1_index, c1_split_str ->
            getSpanC2(c1_split_str,bean,span)
            if (c1_index != c1_str.size-1){
                val answers = bean.blanks_answer?.get("C1")
                if (null != answers
                    && answers.size > c1_index){
                    span.append(answers[c1_index]?:"")
                        .setForegroundColor(SkinManager.get()
                            .getColor(R.color.color_83B44F))
                }
            }
        }
    }

    /**
     * The same pattern as C1 for %C2, with a different color. Here the index restarts in every C1
     * piece.
     */
    private fun getSpanC2(str: String,bean: CSQuestionBean,span:SpanUtils) {
        val c2_str = str.split("%C2")
        c2_str.forEachIndexed { c2_index, c2_split_str ->
            getSpanCZ(c2_split_str,bean,span)
            if (c2_index != c2_str.size-1){
                val answers = bean.blanks_answer?.get("C2")
                if (null != answers
                    && answers.size > c2_index){
                    span.append(answers[c2_index]?:"")
                        .setForegroundColor(SkinManager.get()
                            .getColor(R.color.color_A75620))
                }
            }
        }
    }

    /**
     * This is the innermost level. Only here is the plain text appended, and %Z answers become
     * clickable spans.
     */
    private fun getSpanCZ(str: String,bean: CSQuestionBean,span:SpanUtils) {
        val cz_str = str.split("%Z")
        cz_str.forEachIndexed { cz_index, cz_split_str ->
            span.append(cz_split_str)
            if (cz_index != cz_str.size-1){
                val answers = bean.blanks_answer?.get("Z")
                if (null != answers
                    && answers.size > cz_index){
                    span.append(answers[cz_index]?:"")
                        .setClickSpan(object :ClickableSpan(){
                            // Overriding without calling super sets only the text color, so the
                            // ClickableSpan default underline is not applied.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = SkinManager.get().getColor(R.color.blue_3982f7)
                            }

                            override fun onClick(widget: View) {
                                // The answer is read from the list again at click time, using the
                                // index captured when the row was bound.
                                realClickLis?.invoke(answers[cz_index]?:"",
                                    bean.tab_key.emptyWithDefault("chapter"))
                            }

                        })
                }
            }
        }
    }
}
