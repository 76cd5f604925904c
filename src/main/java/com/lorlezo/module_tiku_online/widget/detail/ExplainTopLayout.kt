/*
 * Shows the header of an explanation page: the question type title, a current and total progress
 * counter, and an icon whose visibility callers toggle. The layout is inflated and its views bound
 * during construction, so the lateinit fields are set before any public method runs. init fills
 * the texts and remembers whether the case-analysis title is used. setFontSize relies on that flag
 * to rebuild the styled title at the new scale instead of resizing plain text, so it should be
 * called after init.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ExplainTopLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)
    : RelativeLayout(context, attrs, defStyleAttr) {
    lateinit var tv_question_type: TextView
    lateinit var tv_progress_current: TextView
    lateinit var tv_progress_max: TextView
    var mContext: Context? = context
    private var isCaseTitle = false

    lateinit var iv_put_q_icon: ImageView

    init {
        initView()
    }

    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_tiku_online_detail_top_explain, null)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        view.layoutParams = lp
        tv_question_type = view.findViewById(R.id.tv_question_type)
        tv_progress_current = view.findViewById(R.id.tv_progress_current)
        tv_progress_max = view.findViewById(R.id.tv_progress_max)
        iv_put_q_icon = view.findViewById(R.id.iv_put_q_icon)
        addView(view)
    }

    /**
     * With isCaseTitle true, questionType is ignored and a fixed two-part title is shown at 16dp
     * and 14dp converted to pixels, its second part in gray_333333.
     */
    fun init(questionType: String, position: String, max: String, isCaseTitle: Boolean = false) {
        this.isCaseTitle = isCaseTitle
        if (isCaseTitle){
            tv_question_type.text = SpanUtils()
                .append("案例分析题")
                .setFontSize(SizeUtils.dp2px(16f))
                .append("（不定项选择）")
                .setFontSize(SizeUtils.dp2px(14f))
                .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                .create()
        }else{
            tv_question_type.text = questionType
        }
        tv_progress_current.text = position
        // The total carries its own separator: position "3" and max "50" appear as "3" and " /50".
        tv_progress_max.text = " /$max"
    }

    /**
     * fontChange multiplies fixed base sizes rather than the current ones, e.g. 1.2 gives a 19.2sp
     * counter and a 13.2sp total however often it is called.
     */
    fun setFontSize(fontChange: Float) {
        if (isCaseTitle){
            // A spanned title holds its own sizes, so it is rebuilt with scaled pixel sizes
            // instead of being resized through textSize.
            tv_question_type.text = SpanUtils()
                .append("案例分析题")
                .setFontSize((SizeUtils.dp2px(16f) * fontChange).toInt())
                .append("（不定项选择）")
                .setFontSize((SizeUtils.dp2px(14f) * fontChange).toInt())
                .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                .create()
        }else{
            // Assigning textSize on a TextView uses sp units, so the plain title becomes 14 *
            // fontChange sp, e.g. 16.8sp at 1.2.
            tv_question_type.textSize = 14 * fontChange
        }
        tv_progress_current.textSize = 16 * fontChange
        tv_progress_max.textSize = 11 * fontChange
    }

    fun changeCutIcon(isShow: Boolean){
        if (isShow){
            iv_put_q_icon.visible()
        }else{
            iv_put_q_icon.inVisible()
        }
    }

    fun hideProgress(){
        tv_progress_current.gone()
        tv_progress_max.gone()
    }

}
